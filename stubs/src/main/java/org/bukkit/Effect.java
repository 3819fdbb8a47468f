// Stand-in for the Bukkit API: the world effects that the plug-in plays.
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
