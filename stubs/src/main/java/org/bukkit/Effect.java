package org.bukkit;

// Stand-in for Bukkit.
public enum Effect {
	MOBSPAWNER_FLAMES, SMOKE
}
