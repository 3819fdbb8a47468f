// Stand-in for the Bukkit API: a plug-in's settings, read by dotted paths; a value that the file lacks is
// read from the defaults.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/**
	 * The stand-in always falls back to the defaults and never saves, so copyDefaults changes nothing.
	 */
	public FileConfiguration options() { return this; }

	public FileConfiguration copyDefaults(boolean copyDefaults) { return this; }

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return section;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
