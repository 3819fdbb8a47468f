// Stand-in for the Bukkit API: a point in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	/**
	 * Players of the stand-in never turn, so they all look along +Z.
	 */
	public Vector getDirection() { return new Vector(0, 0, 1); }

	@Override
	public Location clone() { return new Location(world, x, y, z); }

	@Override
	public String toString() { return String.format("%s %.1f,%.1f,%.1f", world.getName(), x, y, z); }
}
