package com.nordebex.utilites;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class ModifyFirework {

	/**
	 * Spawns a firework carrying the effect at the location and bursts it there at once.
	 */
	public static void spawnFireworkEffect(Server server, Location location, FireworkEffect effect, int power) {
		Firework firework = location.getWorld().spawn(location, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		meta.addEffect(effect);
		meta.setPower(power);
		firework.setFireworkMeta(meta);
		firework.detonate();
	}

}
