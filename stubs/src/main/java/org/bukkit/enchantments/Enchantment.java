package org.bukkit.enchantments;

// Stand-in for Bukkit.
public enum Enchantment {
	ARROW_INFINITE
}
