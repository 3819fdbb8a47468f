// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) { this.yaml = yaml; }

	public String getName() { return String.valueOf(yaml.get("name")); }

	public String getVersion() { return String.valueOf(yaml.get("version")); }

	public String getMain() { return String.valueOf(yaml.get("main")); }

	/**
	 * Each command's name, with its settings such as usage.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}
}
