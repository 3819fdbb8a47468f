// Stand-in for the Bukkit API: a stack of one material, with a data value and meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final short data;
	private int amount;
	/**
	 * Starts as a plain ItemMeta whatever the material, while Bukkit gives material-specific meta,
	 * such as FireworkMeta for fireworks.
	 */
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	/**
	 * A copy, which setItemMeta stores.
	 */
	public ItemMeta getItemMeta() { return meta.clone(); }

	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

	/**
	 * Equal but for the amount.
	 */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && data == other.data && meta.equals(other.meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		// The copy shares this meta object, where Bukkit's clone copies the meta.
		copy.meta = meta;
		return copy;
	}

	@Override
	public boolean equals(Object o) { return o instanceof ItemStack stack && amount == stack.amount && isSimilar(stack); }

	@Override
	public int hashCode() { return Objects.hash(type, data, amount, meta); }

	@Override
	public String toString() { return type + " x" + amount + (data == 0 ? "" : " data " + data) + meta; }
}
