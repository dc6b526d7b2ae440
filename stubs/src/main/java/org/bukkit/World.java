package org.bukkit;

// Stand-in for Bukkit.
public class World {
	String name;

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Only prints the name.
	 */
	public void playEffect(Location at, Effect effect, int data) { System.out.println(effect); }
	public void playSound(Location at, Sound sound, float volume, float pitch) { System.out.println(sound); }
}
