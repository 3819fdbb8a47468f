package com.nordebex.utilites;

import org.bukkit.Sound;

/**
 * The plugin's sounds under their 1.7 and their 1.9 names, since servers from 1.9 on renamed them.
 */
public class Sounds {

	public enum Sound_1_7 {
		FUSE, LEVEL_UP, ENDERDRAGON_GROWL, FALL_BIG, BURP
	}

	public enum Sound_1_9 {
		ENTITY_TNT_PRIMED, ENTITY_PLAYER_LEVELUP, ENTITY_ENDERDRAGON_GROWL, ENTITY_GENERIC_BIG_FALL, ENTITY_PLAYER_BURP
	}

	/**
	 * The sound that the running server has: the 1.9 name where it exists, else the 1.7 name.
	 */
	public static Sound getSound(Sound_1_7 oldSound, Sound_1_9 newSound) {
		try {
			return Sound.valueOf(newSound.name());
		}
		catch (IllegalArgumentException e) {
			return Sound.valueOf(oldSound.name());
		}
	}

}
