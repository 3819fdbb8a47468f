/*
 * Handles two player actions: right-clicking with the configured bomb item and picking up
 * configured drop items. On a right click it rebuilds the expected bomb item from the settings
 * held by the PartyBombReload singleton and matches the held item by type and display name. It
 * then checks permission, world and whether a party is already running. If all pass, it throws a
 * copy as a dropped entity, takes one bomb from the hand and fires a PartyBombEvent. On pickup it
 * compares the picked stack with each configured party item while ignoring lore, and a match runs
 * a random console command for the player. The singleton's settings are read on every event, so
 * the plugin must have been enabled.
 */
package com.nordebex.listener;

import com.nordebex.main.PartyBombReload;
import com.nordebex.party.PartyBombEvent;
import com.nordebex.utilites.Sounds;
import com.nordebex.utilites.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerClick(PlayerInteractEvent event) {
		Action action = event.getAction();
		Player player = event.getPlayer();

		if (event.getPlayer().getItemInHand() == null) {
			return;
		}

		// Left clicks and physical interactions, such as stepping on a plate, never throw the bomb;
		// only right clicks get past these three checks.
		if (action == Action.LEFT_CLICK_AIR) {
			return;
		}
		if (action == Action.LEFT_CLICK_BLOCK) {
			return;
		}
		if (action == Action.PHYSICAL) {
			return;
		}

		// The reference bomb is rebuilt on every click from the current settings; only its type
		// and display name take part in the match below, so lore and data value are set but never
		// compared.
		ItemStack item = new ItemStack(Material.getMaterial(PartyBombReload.getInstance().itemType.toUpperCase()), 1,
				PartyBombReload.getInstance().itemData);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(Utils.color(PartyBombReload.getInstance().itemDisplayName));
		ArrayList<String> lores = new ArrayList<String>();
		for (int i = 0; i < PartyBombReload.getInstance().itemLores.size(); i++) {
			lores.add(Utils.color(PartyBombReload.getInstance().itemLores.get(i)));
		}
		im.setLore(lores);
		item.setItemMeta(im);

		if (checkPlayerItemInHand(player, item) == true) {
			if (player.hasPermission(PartyBombReload.getInstance().permissionsUsePartyBomb) || (player.isOp())) {
				// World names must match an allowed world exactly, since List.contains uses
				// String.equals.
				if (PartyBombReload.getInstance().allowedWorlds.contains(player.getLocation().getWorld().getName())) {
					// A bomb is thrown only while pbrHasStarted is false.
					if (!PartyBombReload.getInstance().pbrHasStarted == true) {
						// Spawns the bomb 1.5 blocks above the player's feet so it leaves from
						// about eye height rather than the ground.
						Item thrownBomb = player.getWorld().dropItem(player.getLocation().add(0.0, 1.5, 0.0), item);
						thrownBomb.getWorld().playSound(thrownBomb.getLocation(),
								Sounds.getSound(Sounds.Sound_1_7.FUSE, Sounds.Sound_1_9.ENTITY_TNT_PRIMED), 1.0F, 1f);
						// The look direction is a unit vector, so the throw speed is 0.9 blocks
						// per tick along where the player faces.
						thrownBomb.setVelocity(player.getLocation().getDirection().multiply(0.9D));
						// 13000 ticks is 650 seconds at 20 ticks per second, which keeps players
						// from grabbing the thrown bomb back.
						thrownBomb.setPickupDelay(13000);
						// The dropped entity holds the separately built stack, so shrinking the
						// hand stack here does not change the thrown item.
						removedRightClickedItem(player);
						// The event carries both the thrower and the dropped entity, and
						// PartyBombListener reacts to it.
						Bukkit.getPluginManager().callEvent(new PartyBombEvent(player, thrownBomb));
					}
					else {
						event.setCancelled(true);
						player.sendMessage(Utils.color(
								PartyBombReload.getInstance().prefix + " &cAlready Active"));
					}
				}
				else {
					event.setCancelled(true);
					player.sendMessage(Utils.color(PartyBombReload.getInstance().prefix + " &cYou must be in "
							+ PartyBombReload.getInstance().allowedWorlds.get(0)));
				}
			}
			else {
				event.setCancelled(true);
				player.sendMessage(Utils.color(PartyBombReload.getInstance().prefix
					+ "&cYou don't have correct permissions to use this."));
			}
		}
	}

	/**
	 * Returns true only when the held item has the same material and a display name equal to the
	 * reference one, ignoring case; amount, data value and lore are not compared, and a held item
	 * without a display name gives false.
	 */
	private boolean checkPlayerItemInHand(Player player, ItemStack item) {
		boolean checkItemInHand = false;
		if (player.getItemInHand() != null) {
			if (player.getItemInHand().getType().equals(item.getType())) {
				if (player.getItemInHand().getItemMeta().hasDisplayName()) {
					if (player.getItemInHand().getItemMeta().getDisplayName()
							.equalsIgnoreCase(item.getItemMeta().getDisplayName())) {
						checkItemInHand = true;
					}
					else {
						checkItemInHand = false;
					}
				}
			}
		}
		return checkItemInHand;
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent event) {
		// this loop checks if the item is in the hash map of PartyItemsManager,
		// that way it removes the item and runs one of its commands for the
		// player.
		for (int i = 0; i < PartyBombReload.getInstance().partyItems.size(); i++) {
			ItemStack pickItem = event.getItem().getItemStack();
			ItemStack newItem = PartyBombReload.getInstance().partyItems.get(i).getItemStack();
			ItemMeta im = newItem.getItemMeta();
			// Copying the picked item's lore onto the candidate makes the equals check below
			// ignore any lore difference.
			im.setLore(pickItem.getItemMeta().getLore());
			newItem.setItemMeta(im);
			if (pickItem.equals(newItem)) {
				if ((event.getPlayer().hasPermission(PartyBombReload.getInstance().permissionsPickUpItem))
						|| (event.getPlayer().isOp())) {
					event.getPlayer().getWorld().playSound(event.getItem().getLocation(),
							Sounds.getSound(Sounds.Sound_1_7.LEVEL_UP, Sounds.Sound_1_9.ENTITY_PLAYER_LEVELUP), 1.0F, 1f);
					event.setCancelled(true);
					// Removing the entity after cancelling keeps the item out of the inventory and
					// off the ground.
					event.getItem().remove();
					// picks one of the item's commands at random and runs it from the console
					if (!PartyBombReload.getInstance().partyItems.get(i).getCommands().isEmpty()) {
						Random rand = new Random();
						// nextInt(size) yields an index from 0 to size - 1, so with three commands
						// it picks 0, 1 or 2 with equal odds.
						int id = rand.nextInt(PartyBombReload.getInstance().partyItems.get(i).getCommands().size());
						if (PartyBombReload.getInstance().partyItems.get(i).getCommands().get(id) != null) {
							// %player% is replaced by the picker's name, and running from the
							// console means the command needs no permission from the player.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PartyBombReload.getInstance().partyItems
									.get(i).getCommands().get(id).replace("%player%", event.getPlayer().getName()));
						}
					}
				}
				else {
					// Without permission the pickup is only cancelled, so the item stays on the
					// ground.
					event.setCancelled(true);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void removedRightClickedItem(Player p) {
		// A stack of exactly one is cleared from the hand; otherwise one is subtracted, so five
		// becomes four.
		if (p.getInventory().getItemInHand().getAmount() == 1) {
			p.setItemInHand(null);
		}
		else {
			int amount = p.getInventory().getItemInHand().getAmount() - 1;
			p.getInventory().getItemInHand().setAmount(amount);
		}
	}

}
