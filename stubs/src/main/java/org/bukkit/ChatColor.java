package org.bukkit;

// Stand-in for Bukkit.
public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		// Unlike Bukkit, codes keep case.
		return text.replaceAll(java.util.regex.Pattern.quote(code + "") + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
