package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import java.util.*;
import org.bukkit.*;

// Stand-in for WorldGuard: a world has only its global region.
public class WorldGuardPlugin {
	static Map<World, RegionManager> managers = new HashMap<>();

	public static WorldGuardPlugin inst() { return new WorldGuardPlugin(); }
	public RegionManager getRegionManager(World world) { return managers.computeIfAbsent(world, w -> new RegionManager()); }

	// The flags the global region denies.
	public static class RegionManager extends HashSet<DefaultFlag> {
		public RegionManager getApplicableRegions(Location place) { return this; }
		public boolean allows(DefaultFlag flag) { return !contains(flag); }
	}
}
