package org.bukkit;

// Stand-in for Bukkit.
public enum Sound {
	FIRE
}
