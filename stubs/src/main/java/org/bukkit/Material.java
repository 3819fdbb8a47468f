// Stand-in for the Bukkit API: the materials that the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
	ANVIL, SLIME_BLOCK, TNT, DIAMOND, EMERALD, GOLD_INGOT;

	/**
	 * The material of that exact name, or null.
	 */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}
}
