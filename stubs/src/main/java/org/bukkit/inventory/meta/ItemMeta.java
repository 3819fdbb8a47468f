// Stand-in for the Bukkit API: the display name and lore of an item stack.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class that code can construct here; in Bukkit, ItemMeta is an interface obtained from an item
 * stack or the item factory.
 */
public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public boolean hasDisplayName() { return displayName != null; }

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.lore = lore;
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, lore); }

	@Override
	public String toString() { return (displayName == null ? "" : " '" + displayName + "'") + (lore == null ? "" : " " + lore); }
}
