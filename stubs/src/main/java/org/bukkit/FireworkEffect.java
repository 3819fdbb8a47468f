// Stand-in for the Bukkit API: the look of a firework's burst; builder() gives one to fill in.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireworkEffect {

	public enum Type {
		BURST
	}

	private Type type = Type.BURST;
	private final List<Color> colors = new ArrayList<Color>();
	private boolean flicker, trail;

	public static FireworkEffect builder() { return new FireworkEffect(); }

	public FireworkEffect with(Type type) {
		this.type = type;
		return this;
	}

	public FireworkEffect withColor(Color... colors) {
		this.colors.addAll(Arrays.asList(colors));
		return this;
	}

	public FireworkEffect flicker(boolean flicker) {
		this.flicker = flicker;
		return this;
	}

	public FireworkEffect trail(boolean trail) {
		this.trail = trail;
		return this;
	}

	/**
	 * Returns the same object and checks nothing, while Bukkit's builder makes a new effect and
	 * refuses one with no colour.
	 */
	public FireworkEffect build() { return this; }

	@Override
	public String toString() { return type + " " + colors + (flicker ? " flicker" : "") + (trail ? " trail" : ""); }
}
