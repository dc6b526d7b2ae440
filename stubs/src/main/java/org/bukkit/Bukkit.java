package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Stand-in for Bukkit.
public class Bukkit {
	public static Server server = new Server();

	public static Server getServer() { return server; }
	public static CommandSender getConsoleSender() { return server; }

	/**
	 * Whole names only; Bukkit also matches prefixes.
	 */
	public static Player getPlayer(String name) {
		return server.players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
