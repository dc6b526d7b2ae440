package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

// Stand-in for the Bukkit server and its console (see README).
public class Server implements CommandSender {
	public World world = new World("world");
	public List<Player> players = new ArrayList<>();
	public Set<String> ops = new HashSet<>();
	public List<BukkitRunnable> tasks = new ArrayList<>();
	List<JavaPlugin> plugins = new ArrayList<>();
	List<Listener> listeners = new ArrayList<>();

	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public void sendMessage(String text) { System.out.println(text); }
	public boolean hasPermission(String node) { return true; }

	/**
	 * Bukkit calls handlers in EventPriority order; this calls them in registration and reflection
	 * order, ignoring priority, and only for the exact event class.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
					m.invoke(l, event);
				}
			}
		}
	}

	public void enable(JavaPlugin plugin) {
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void tick() {
		for (BukkitRunnable t : new ArrayList<>(tasks)) {
			if (--t.delay <= 0) {
				t.delay = t.period;
				if (t.period == 0) {
					t.cancel();
				}
				t.run();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server s = Bukkit.server;
		for (File f : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			ClassLoader loader = new URLClassLoader(new URL[] { f.toURI().toURL() }, Server.class.getClassLoader());
			s.enable((JavaPlugin) loader.loadClass("" + JavaPlugin.yaml(loader.getResourceAsStream("plugin.yml")).get("main")).newInstance());
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		}).start();
		for (String l; !"stop".equals(l = lines.poll(50, TimeUnit.MILLISECONDS));) {
			if (l == null) {
				s.tick();
			} else {
				s.console(l);
			}
		}
		s.plugins.forEach(JavaPlugin::onDisable);
		System.exit(0);
	}

	/**
	 * Not Bukkit's console: join, op, xp, wear, sneak, click and quit act on players, 'as NAME
	 * rest' runs rest as that player, and other lines go only to plugin commands.
	 */
	public void console(String line) throws Exception {
		String[] w = line.split(" ", -1);
		CommandSender sender = this;
		Player p = Bukkit.getPlayer(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "join":
			players.add(p = new Player(w[1], new Location(world, 0.5, 64, 0.5)));
			callEvent(new PlayerJoinEvent(p));
			return;
		case "op":
			ops.add(w[1]);
			return;
		case "xp":
			p.setLevel(Integer.parseInt(w[2]));
			return;
		case "wear":
			p.getInventory().setBoots(p.getInventory().remove(0));
			return;
		case "sneak":
			p.sneaking = !p.sneaking;
			return;
		case "click":
			PlayerInteractEvent e = new PlayerInteractEvent(p, Action.valueOf(w[2]));
			callEvent(e);
			System.out.println("cancelled " + e.cancelled + ", level " + p.getLevel() + ", velocity " + p.velocity + ", fall distance " + p.fallDistance + ", allow-flight " + p.getAllowFlight());
			return;
		case "quit":
			callEvent(new PlayerQuitEvent(p));
			players.remove(p);
			return;
		case "as":
			sender = p;
			w = line.substring(w[1].length() + 4).split(" ", -1);
		}
		for (JavaPlugin plugin : plugins) {
			if (((Map<?, ?>) plugin.description.get("commands")).containsKey(w[0])) {
				plugin.onCommand(sender, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length));
				return;
			}
		}
		System.out.println("Unknown command");
	}
}
