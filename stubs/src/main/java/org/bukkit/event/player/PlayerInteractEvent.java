package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

// Stand-in for Bukkit.
public class PlayerInteractEvent {
	Player player;
	Action action;
	public boolean cancelled;

	public PlayerInteractEvent(Player player, Action action) {
		this.player = player;
		this.action = action;
	}

	public Player getPlayer() { return player; }
	public Action getAction() { return action; }
	/**
	 * Only stores the flag; Bukkit also updates block and item use.
	 */
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
