package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit: plugin.yml and config.yml's defaults come from the jar.
public class JavaPlugin {
	public FileConfiguration description = new FileConfiguration(yaml(resource("plugin.yml"))), config;

	public static Map<String, Object> yaml(InputStream in) {
		try (InputStream i = in) {
			return new Yaml().load(i);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	void save(Map<String, Object> values) {
		try (Writer w = new FileWriter(configFile())) {
			new Yaml().dump(new HashMap<>(values), w);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	InputStream resource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
	File configFile() { return new File(getDataFolder(), "config.yml"); }
	public String getName() { return description.getString("name"); }
	public FileConfiguration getDescription() { return description; }
	public File getDataFolder() { return new File("plugins", getName()); }
	public void saveConfig() { save(getConfig()); }
	public void onEnable() { }
	public void onDisable() { }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public void reloadConfig() {
		config = new FileConfiguration(yaml(resource("config.yml")));
		try {
			config.putAll(yaml(new FileInputStream(configFile())));
		} catch (FileNotFoundException e) {
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveDefaultConfig() {
		getDataFolder().mkdirs();
		if (!configFile().exists()) {
			// Bukkit copies the jar's file as is; this re-dumps parsed YAML, losing comments and
			// layout.
			save(yaml(resource("config.yml")));
		}
	}

	// A YAML file's values; config.yml's always hold its defaults.
	public static class FileConfiguration extends HashMap<String, Object> {
		FileConfiguration(Map<String, Object> values) { super(values); }
		public FileConfiguration options() { return this; }
		/**
		 * Ignored: reloadConfig always merges defaults into the values, so saveConfig writes them
		 * too, unlike Bukkit without copyDefaults(true).
		 */
		public void copyDefaults(boolean copy) { }
		public String getString(String key) { return Objects.toString(get(key), null); }
		public String getVersion() { return getString("version"); }
		public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

		public List<String> getStringList(String key) {
			List<String> list = new ArrayList<>();
			if (get(key) instanceof List) {
				((List<?>) get(key)).forEach(o -> list.add("" + o));
			}
			return list;
		}
	}
}
