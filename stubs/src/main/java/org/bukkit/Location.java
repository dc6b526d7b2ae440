package org.bukkit;

// Stand-in for Bukkit: a place and its block, stone below y 64 and air above; players look south.
public class Location extends Vector {
	public World world;

	public Location(World world, double x, double y, double z) {
		super(x, y, z);
		this.world = world;
	}

	public Location getBlock() { return new Location(world, Math.floor(x), Math.floor(y), Math.floor(z)); }
	public Location getRelative(int dx, int dy, int dz) { return new Location(world, x + dx, y + dy, z + dz); }
	public Material getType() { return y < 64 ? Material.STONE : Material.AIR; }
	public Vector getDirection() { return new Vector(0, 0, 1); }
}
