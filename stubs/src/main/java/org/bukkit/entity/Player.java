// Stand-in for the Bukkit API: a player, with a place in a world and an inventory whose first slot is
// the hand; what it is sent is printed behind its name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	/**
	 * The permissions granted to this player.
	 */
	public final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

	public Location getLocation() { return location.clone(); }

	public World getWorld() { return location.getWorld(); }

	public void teleport(Location location) { this.location = location; }

	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

	@Override
	public void sendMessage(String message) { System.out.println("[" + getName() + "] " + message); }
}
