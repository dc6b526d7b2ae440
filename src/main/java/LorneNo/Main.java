/*
 * A Bukkit plugin that builds a named, enchanted pair of diamond boots from the config, hands them
 * out by command, and launches a sneaking wearer forward and up when they interact. onEnable sets
 * the static instance, then calls loadConfig, then registers this object as the listener.
 * loadConfig rebuilds the item and schedules a background update check. That check writes the
 * volatile latest flag, which the join handler and the info subcommand read. Per-player boost
 * counts live in the static uses map, which is cleared when a player quits.
 */
package LorneNo;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

	/**
	 * When true, each boost needs a level above zero, and every tenth boost by a player costs one
	 * level.
	 */
	private static boolean useXP = false;
	/**
	 * Volatile because the update thread writes it and the server thread reads it; it starts true,
	 * so no notice is sent before a check finishes.
	 */
	private static volatile boolean latest = true;
	public static ItemStack ijetpack;
	private static List<String> lore = new ArrayList<String>();
	private static String jetpackName;
	/**
	 * Holds boosts since the last level deduction; the counts run 1 to 9 and then reset to 0 on
	 * the tenth boost.
	 */
	private static HashMap<Player, Integer> uses = new HashMap<Player, Integer>();
	public static Main instance;
	private static List<String> worldBlackList = new ArrayList<String>();

	/**
	 * isSimilar compares type and meta but ignores amount; the comparison needs ijetpack to have
	 * been built by loadConfig first.
	 */
	public boolean isJetpack(final ItemStack item) {
		if (item.isSimilar(ijetpack)) {
			return true;
		}
		return false;
	}
	
	//Cargar la configuración, crear el jetpack y programar la comprobación de actualizaciones.
	public void loadConfig() {

		// Defaults are written only when the file is absent, so existing edits are kept.
		if (!new File(getDataFolder(), decryptString("")).exists()) {
			this.getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			saveConfig();
		}
		lore = this.getConfig().getStringList(decryptString(""));
		// The separate index writes each translated line back in place, since assigning the loop
		// variable alone changes nothing in the list.
		int i = 0;
		for (String line : lore) {
			line = ChatColor.translateAlternateColorCodes('&', lore.get(i));
			lore.set(i++, line);
		}
		jetpackName = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(decryptString("")));
		useXP = this.getConfig().getBoolean(decryptString(""));
		worldBlackList = this.getConfig().getStringList(decryptString(""));
		i = 0;
		// The names are lowercased because usarJetpack compares them with the lowercased world
		// name, which makes matching case-insensitive.
		for (String line : worldBlackList) {
			line = worldBlackList.get(i).toLowerCase();
			worldBlackList.set(i++, line);
		}
		ItemStack jetpack = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta jetpackmeta = jetpack.getItemMeta();
		jetpackmeta.setLore(lore);
		jetpackmeta.setDisplayName(jetpackName);
		jetpackmeta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
		jetpack.setItemMeta(jetpackmeta);
		// A reload replaces this item, so boots given before a reload with a different name or
		// lore no longer pass isJetpack.
		ijetpack = jetpack;
		// After 60 ticks the HTTP check runs on a new thread, so the server thread never waits on
		// the network.
		new BukkitRunnable() {

			@Override
			public void run() {
				new Thread(
						() -> {
							if (checkUpdate()) {
								Bukkit.getConsoleSender()
										.sendMessage(decryptString(""));
							}
						})
						.start();
			}
		}.runTaskLater(getInstance(), 60L);
	}


	//Descifrar un string usando como clave el método y la clase que lo llaman.
	public static String decryptString(final String Encrypted) {
		// Element 1 is the caller, so the output depends on where the call sits; moving a call
		// into another method or class changes its result.
		final StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
		final StackTraceElement e = stackTrace[1];
		final StringBuffer phrase = new StringBuffer(e.getMethodName()).append(e.getClassName());
		int i = phrase.length() - 1;
		final int length = Encrypted.length();
		final char[] chars = new char[length];
		final int xorv1 = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
		final int xorv2 = (2 ^ 5) << 3 ^ (3 ^ 5);
		final int max = i;
		int pos = length - 1;
		// The loop walks the input from the end in pairs. The first char of a pair uses the
		// current phrase char with xorv2; the second uses it with xorv1 and then steps the phrase
		// index back, wrapping to the end below zero.
		while (pos >= 0) {
			chars[pos] = (char) ((Encrypted.charAt(pos) ^ phrase.charAt(i)) ^ xorv2);
			pos--;
			if (pos < 0) {
				break;
			}
			chars[pos] = (char) ((Encrypted.charAt(pos) ^ phrase.charAt(i--)) ^ xorv1);
			pos--;
			if (i < 0) {
				i = max;
			}
		}
		return new String(chars);
	}

	//Quitar el contador de uso del jugador al desconectarse.
	@EventHandler
	public void onDisconnect(final PlayerQuitEvent event) {
		final Player p = event.getPlayer();
		// Dropping the count on quit means a rejoining player starts a fresh ten-boost cycle.
		if (uses.containsKey(p)) {
			uses.remove(p);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(final PlayerJoinEvent event) {
		// Only players with the permission get the notice, 70 ticks after joining, and only once
		// the update thread has set latest to false.
		if (event.getPlayer().hasPermission(decryptString(""))) {
			if (!isLatest()) {
				new BukkitRunnable() {

					@Override
					public void run() {
						event.getPlayer().sendMessage(
								decryptString(""));
					}
				}.runTaskLater(this, 70L);
			}
		}

	}

	public static Main getInstance() {
		return instance;
	}

	public boolean isLatest() {
		return latest;
	}


	//Leer el contenido de una URL.
	private static String getURLString(final String address) {

		// Any failure while connecting or reading prints the trace and returns a fallback string
		// instead of throwing; the lines read are joined with no separator.
		try {
			final URL url = new URL(address);
			final URLConnection con = url.openConnection();
			con.setRequestProperty(decryptString(""), decryptString(""));

			con.connect();
			try (final BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				final StringBuilder response = new StringBuilder();
				String input;
				while ((input = br.readLine()) != null) {
					response.append(input);
				}
				return response.toString();
			}
		} catch (final Exception ex) {
			ex.printStackTrace();

			return decryptString("");
		}
	}

	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		// Branch order matters. No args gives a usage reply and the info subcommand is open to
		// everyone. The permission check gates reload, help and giving, and any other argument is
		// taken as a player name.
		if (label.equalsIgnoreCase(decryptString(""))) {
			if (args.length == 0) {
				sender.sendMessage(decryptString(""));
				return true;
			}
			if (args[0].equalsIgnoreCase(decryptString(""))) {
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString("") + getInstance().getName());
				sender.sendMessage(
						decryptString("")
								+ getInstance().getDescription().getVersion() + decryptString("")
								+ String.valueOf(isLatest()).replaceAll(decryptString(""), decryptString(""))
										.replaceAll("", decryptString("")));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				return true;
			}
			if (!sender.hasPermission(decryptString(""))) {
				sender.sendMessage(decryptString(""));
				return true;
			}
			if (args[0].equalsIgnoreCase(decryptString(""))) {
				// reloadConfig must come before loadConfig so the rebuilt item reads the file's
				// current values; this also schedules another update check.
				this.reloadConfig();
				loadConfig();
				sender.sendMessage(decryptString(""));
				return true;
			}
			if (args[0].equalsIgnoreCase(decryptString(""))
					|| args[0].equalsIgnoreCase(decryptString(""))) {
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				sender.sendMessage(decryptString(""));
				return true;
			}
			final Player p = Bukkit.getPlayer(args[0]);
			if (p == null) {
				sender.sendMessage(decryptString(""));
				return true;
			}
			// addItem returns any stack that did not fit, and that result is ignored here.
			p.getInventory().addItem(ijetpack);
			sender.sendMessage(decryptString("") + jetpackName + decryptString("") + p.getName());
			return true;
		}
		return false;
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void usarJetpack(final PlayerInteractEvent event) {
		final Player p = event.getPlayer();
		// Cheap guards run first: sneaking, boots worn, boots carrying lore, then an action name
		// containing the configured text, and only then the full item comparison.
		if (!p.isSneaking()) {
			return;
		}
		if (p.getInventory().getBoots() == null) {
			return;
		}
		if (p.getInventory().getBoots().getItemMeta().getLore() == null) {
			return;
		}
		if (!event.getAction().toString().contains(decryptString(""))) {
			return;
		}
		if (isJetpack(p.getInventory().getBoots())) {
			// The event is cancelled before the world and region checks, so a refused boost still
			// suppresses the interaction.
			event.setCancelled(true);
			if (worldBlackList.contains(p.getWorld().getName().toLowerCase())) {
				p.sendMessage(decryptString(""));
				return;
			}
			if (getConfig().getBoolean(decryptString(""))) {
				// This needs WorldGuard loaded; where the regions at the player's location allow
				// PVP, the player needs the extra permission.
				if (WorldGuardPlugin.inst().getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation()).allows(DefaultFlag.PVP)) {
					if (!p.hasPermission(decryptString(""))) {
						p.sendMessage(decryptString(""));
						return;
					}
				}
			}

			if (useXP) {

				if (p.getLevel() <= 0) {
					p.sendMessage(decryptString(""));
					// Resets the level to 0 so a negative level is cleared before the player is
					// refused.
					p.setLevel(0);
					return;
				}

				if (uses.containsKey(p)) {

					uses.put(p, uses.get(p) + 1);

					if (uses.get(p) >= 10) {
						p.setLevel(p.getLevel() - 1);

						uses.put(p, 0);
					}
				} else {
					uses.put(p, 1);
				}

			}

			// Runs every 10 ticks. Trace: at tick 0, with air below and flight not allowed, flight
			// is allowed and the task returns; at tick 10 getAllowFlight is now true, so flight is
			// revoked and the task cancels. Each boost starts its own task.
			new BukkitRunnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					if (p.isFlying()) {
						p.setFlying(false);
					}
					if (p.getLocation().getBlock().getRelative(0, -1, 0).getType().equals(Material.AIR)
							&& !p.getAllowFlight()) {
						p.setAllowFlight(true);
						return;
					}
					p.setAllowFlight(false);
					this.cancel();

				}

			}.runTaskTimer(this, 0L, 10L);

			// A negative fall distance gives a margin before falling counts toward damage.
			p.setFallDistance(-10);

			// Keeps the look direction's horizontal parts and forces Y to 0.5; looking straight up
			// gives (0, 0.5, 0).
			p.setVelocity(p.getLocation().getDirection().setY(0.5));

			p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);

			p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 40);

			p.getWorld().playSound(p.getLocation(), Sound.FIRE, 5, 5);
		}

	}

	/**
	 * Returns true only when the second split part differs from the plugin version. A short or
	 * malformed response throws inside the inner try, which sets latest to false and returns
	 * false; a matching version sets latest to true.
	 */
	private static boolean checkUpdate() {
		try {
			final String current = getURLString(decryptString(""));
			try {
				if (!current.split(decryptString(""))[1].equalsIgnoreCase(getInstance().getDescription().getVersion())) {
					latest = false;
					return true;
				}
			} catch (final Exception error) {
				Bukkit.getConsoleSender()
						.sendMessage(decryptString(""));
				latest = false;
				return false;
			}

			latest = true;
			Bukkit.getConsoleSender().sendMessage(decryptString(""));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(decryptString(""));
		Bukkit.getConsoleSender().sendMessage(decryptString("") + this.getName() + decryptString(""));
		Bukkit.getConsoleSender().sendMessage(decryptString(""));

	}

	@Override
	public void onEnable() {

		// Must run before loadConfig, because the delayed task passes getInstance() as its owning
		// plugin.
		instance = this;

		this.loadConfig();

		// Listeners are registered after loadConfig, so usarJetpack never sees a null ijetpack.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage(decryptString(""));
		Bukkit.getConsoleSender().sendMessage(decryptString("") + this.getName() + decryptString(""));
		Bukkit.getConsoleSender().sendMessage(decryptString(""));
	}

}
