package org.bukkit.entity;

import java.util.ArrayList;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

// Stand-in for Bukkit: an op has every permission.
public class Player implements CommandSender {
	String name;
	public boolean sneaking;
	boolean flying, allowFlight;
	int level;
	public float fallDistance;
	public Vector velocity;
	public Location location;
	Inventory inventory = new Inventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public void sendMessage(String text) { System.out.println("[" + name + "] " + text); }
	/**
	 * Ignores the node: ops have all, others none, even permissions Bukkit gives everyone by
	 * default.
	 */
	public boolean hasPermission(String node) { return Bukkit.server.ops.contains(name); }
	public boolean isSneaking() { return sneaking; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public boolean isFlying() { return flying; }
	public void setFlying(boolean flying) { this.flying = flying; }
	public boolean getAllowFlight() { return allowFlight; }
	/**
	 * Bukkit also ends flight when set false; this does not.
	 */
	public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
	public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.world; }
	public Inventory getInventory() { return inventory; }

	public static class Inventory extends ArrayList<ItemStack> {
		ItemStack boots;

		public void addItem(ItemStack item) { add(item); }
		public ItemStack getBoots() { return boots; }
		public void setBoots(ItemStack boots) { this.boots = boots; }
	}
}
