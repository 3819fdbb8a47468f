// Stand-in for the Bukkit API: a firework rocket; detonating it prints its burst.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

	private final Location location;
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) { this.location = location; }

	public FireworkMeta getFireworkMeta() { return meta; }

	public void setFireworkMeta(FireworkMeta meta) { this.meta = meta; }

	public void detonate() { System.out.println("firework bursts at " + location + ": " + meta); }
}
