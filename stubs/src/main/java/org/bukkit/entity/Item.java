// Stand-in for the Bukkit API: an item stack lying in a world. The stand-in has no physics: an item lies
// where it was dropped, on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {

	private final Location location;
	private final ItemStack stack;
	private int pickupDelay = 10;
	private boolean dead;

	public Item(Location location, ItemStack stack) {
		this.location = location;
		this.stack = stack;
	}

	public ItemStack getItemStack() { return stack; }

	public Location getLocation() { return location.clone(); }

	public World getWorld() { return location.getWorld(); }

	public void setVelocity(Vector velocity) { }

	public boolean isOnGround() { return true; }

	public int getPickupDelay() { return pickupDelay; }

	public void setPickupDelay(int ticks) { pickupDelay = ticks; }

	public boolean isDead() { return dead; }

	public void remove() { dead = true; }
}
