package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;

// Stand-in for Bukkit.
public class ItemMeta {
	String name;
	List<String> lore;
	Map<Enchantment, Integer> enchants = new HashMap<>();

	public void setDisplayName(String name) { this.name = name; }
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
	/**
	 * ignoreLimit unused; Bukkit rejects out-of-range levels when false.
	 */
	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLimit) { enchants.put(enchantment, level); }

	public boolean equals(Object o) {
		ItemMeta meta = (ItemMeta) o;
		return Objects.equals(name, meta.name) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants);
	}
}
