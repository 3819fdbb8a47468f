// Stand-in for the Bukkit API: the handlers registered for one event class.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

	private record Handler(JavaPlugin plugin, Listener listener, EventExecutor executor) {
	}

	private static final List<HandlerList> ALL = new ArrayList<HandlerList>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public HandlerList() { ALL.add(this); }

	public void register(JavaPlugin plugin, Listener listener, EventExecutor executor) {
		handlers.add(new Handler(plugin, listener, executor));
	}

	/**
	 * Removes the plug-in's handlers from every HandlerList.
	 */
	public static void unregisterAll(JavaPlugin plugin) {
		for (HandlerList list : ALL) {
			list.handlers.removeIf(handler -> handler.plugin == plugin);
		}
	}

	/**
	 * Runs every handler; one that throws is printed and the others still run.
	 */
	public void call(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			try {
				handler.executor.execute(handler.listener, event);
			}
			catch (Exception e) {
				(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(System.out);
			}
		}
	}
}
