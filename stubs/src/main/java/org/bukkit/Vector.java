package org.bukkit;

// Stand-in for Bukkit.
public class Vector {
	public double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public String toString() { return x + "," + y + "," + z; }
}
