package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

// Stand-in for Bukkit.
public class ItemStack {
	Material type;
	ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) { this.type = type; }
	/**
	 * Same object; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() { return meta; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
	public boolean isSimilar(ItemStack item) { return type == item.type && meta.equals(item.meta); }
}
