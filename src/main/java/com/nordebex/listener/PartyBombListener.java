/*
 * Passes each PartyBombEvent it receives straight to that event's own updateEvent method.
 */
package com.nordebex.listener;

import com.nordebex.party.PartyBombEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PartyBombListener implements Listener {

	@EventHandler
	public void onPlayerUsePartBomb(PartyBombEvent event) {
		event.updateEvent();
	}

}
