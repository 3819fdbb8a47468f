// Stand-in for the Bukkit API: the chat colours that the plug-in names; each prints as its colour code.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	/**
	 * Turns each altColorChar that stands before a colour or format code into the section sign.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
