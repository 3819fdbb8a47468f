// Stand-in for the Bukkit API: the effects and power of a firework.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {

	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public void addEffect(FireworkEffect effect) { effects.add(effect); }

	public void setPower(int power) { this.power = power; }

	@Override
	public String toString() { return effects + " power " + power; }
}
