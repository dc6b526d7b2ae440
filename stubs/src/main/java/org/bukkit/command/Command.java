package org.bukkit.command;

// Stand-in for Bukkit.
public class Command {
}
