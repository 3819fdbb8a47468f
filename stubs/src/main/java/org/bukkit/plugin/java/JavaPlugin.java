// Stand-in for the Bukkit API: the base class of a plug-in, loaded from a jar or classes folder through
// its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private boolean enabled;

	/**
	 * Creates the main class that the plugin.yml of the jar or classes folder names.
	 */
	public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(yaml(loader.findResource("plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.loader = loader;
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, description.getName());
		return plugin;
	}

	private static Map<String, Object> yaml(URL url) throws IOException {
		if (url == null) {
			return new HashMap<String, Object>();
		}
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new HashMap<String, Object>() : map;
		}
	}

	public void onEnable() { }

	public void onDisable() { }

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public Server getServer() { return Bukkit.getServer(); }

	public PluginDescriptionFile getDescription() { return description; }

	public File getDataFolder() { return dataFolder; }

	public boolean isEnabled() { return enabled; }

	/**
	 * Calls onEnable or onDisable when the state changes.
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			}
			else {
				onDisable();
			}
		}
	}

	/**
	 * The data folder's config.yml, read once; what it lacks is read from the config.yml inside the
	 * plug-in.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try {
				config = new FileConfiguration(yaml(file.exists() ? file.toURI().toURL() : null), yaml(loader.findResource("config.yml")));
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/**
	 * Copies the config.yml inside the plug-in into the data folder, unless one is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
