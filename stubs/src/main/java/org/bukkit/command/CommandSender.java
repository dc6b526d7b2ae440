package org.bukkit.command;

// Stand-in for Bukkit.
public interface CommandSender {
	void sendMessage(String text);
	boolean hasPermission(String node);
}
