package com.sk89q.worldguard.protection.flags;

// Stand-in for WorldGuard.
public enum DefaultFlag {
	PVP
}
