package org.bukkit.event.player;

import org.bukkit.entity.Player;

// Stand-in for Bukkit.
public class PlayerQuitEvent {
	Player player;

	public PlayerQuitEvent(Player player) { this.player = player; }
	public Player getPlayer() { return player; }
}
