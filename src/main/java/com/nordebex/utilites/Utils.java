package com.nordebex.utilites;

import org.bukkit.ChatColor;
import org.bukkit.Color;

public class Utils {

	/**
	 * Turns the '&' colour codes of a message, name or lore into Bukkit's.
	 */
	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * The colour of one entry of settings.firework.colors: a Bukkit colour name or pink, in any case.
	 * Any other name gives white.
	 */
	public static Color getColor(String name) {
		name = name.trim().toUpperCase();
		if (name.equals("PINK")) {
			return Color.fromRGB(255, 192, 203);
		}
		try {
			return (Color) Color.class.getField(name).get(null);
		}
		catch (ReflectiveOperationException e) {
			return Color.WHITE;
		}
	}

}
