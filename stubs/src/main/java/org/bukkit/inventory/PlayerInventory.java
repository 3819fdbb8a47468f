// Stand-in for the Bukkit API: a player's 36 slots; the first is the hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInHand() { return slots[0]; }

	public void setItemInHand(ItemStack item) { slots[0] = item; }

	public ItemStack[] getContents() { return slots.clone(); }

	/**
	 * Adds each stack to the first slot that holds a similar one, else to the first empty slot.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = Arrays.asList(slots).indexOf(null);
			for (int i = slots.length - 1; i >= 0; i--) {
				if (item.isSimilar(slots[i])) {
					slot = i;
				}
			}
			if (slots[slot] == null) {
				slots[slot] = item.clone();
			}
			else {
				slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
			}
		}
	}
}
