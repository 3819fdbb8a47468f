// Stand-in for the Bukkit API: a world. It keeps the items that lie in it and prints what players would
// hear and see there.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	final List<Item> items = new ArrayList<Item>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	/**
	 * Drops a copy of the stack, which may be picked up after 10 ticks.
	 */
	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(location.clone(), item.clone());
		items.add(drop);
		System.out.println("drop " + item + " at " + location);
		return drop;
	}

	public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	public <T> void playEffect(Location location, Effect effect, T data) {
		System.out.println("effect " + effect + " " + data + " at " + location);
	}

	/**
	 * Fireworks are the only entities that the stand-in spawns.
	 */
	public <T> T spawn(Location location, Class<T> type) { return type.cast(new Firework(location)); }
}
