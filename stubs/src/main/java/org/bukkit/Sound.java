// Stand-in for the Bukkit API: the sounds of a 1.9 server that the plug-in asks for.
package org.bukkit;

public enum Sound {
	ENTITY_TNT_PRIMED, ENTITY_PLAYER_LEVELUP, ENTITY_ENDERDRAGON_GROWL, ENTITY_GENERIC_BIG_FALL, ENTITY_PLAYER_BURP
}
