// Stand-in for the Bukkit API: a player clicked with the item in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	/**
	 * Plain flag here; cancelling in Bukkit denies both the clicked block's use and the held
	 * item's use.
	 */
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action) {
		super(player);
		this.action = action;
	}

	public Action getAction() { return action; }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }

	public HandlerList getHandlers() { return handlers; }

	public static HandlerList getHandlerList() { return handlers; }
}
