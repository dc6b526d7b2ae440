package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit: Server.tick() runs the tasks.
public abstract class BukkitRunnable implements Runnable {
	public long delay, period;

	public void runTaskLater(JavaPlugin plugin, long delay) { runTaskTimer(plugin, delay, 0); }
	public void cancel() { Bukkit.getServer().tasks.remove(this); }

	/**
	 * No already-scheduled check; Bukkit throws.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.delay = delay;
		this.period = period;
		Bukkit.getServer().tasks.add(this);
	}
}
