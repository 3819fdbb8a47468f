// Stand-in for the Bukkit API: loads, enables and disables plug-ins, and registers and calls their event
// handlers.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public PluginManager(File folder) { this.folder = folder; }

	/**
	 * Loads the plug-in of a jar or classes folder; its data folder is the plug-in's name in the plugins
	 * folder.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception { return JavaPlugin.load(file, folder); }

	/**
	 * The enabled plug-ins.
	 */
	public List<JavaPlugin> getPlugins() { return plugins; }

	/**
	 * A plug-in whose onEnable throws is printed and disabled.
	 */
	public void enablePlugin(JavaPlugin plugin) {
		plugins.add(plugin);
		try {
			plugin.setEnabled(true);
		}
		catch (RuntimeException e) {
			e.printStackTrace(System.out);
			disablePlugin(plugin);
		}
	}

	/**
	 * Calls onDisable once, then drops the plug-in's handlers and tasks.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.setEnabled(false);
			HandlerList.unregisterAll(plugin);
			Bukkit.getScheduler().cancelTasks(plugin);
			plugins.remove(plugin);
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins)) {
			disablePlugin(plugin);
		}
	}

	/**
	 * Registers each @EventHandler method for the event class it takes.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, EventPriority.NORMAL,
						(target, event) -> method.invoke(target, event), plugin);
			}
		}
	}

	public void registerEvent(Class<? extends Event> type, Listener listener, EventPriority priority, EventExecutor executor,
			JavaPlugin plugin) {
		try {
			((HandlerList) type.getMethod("getHandlerList").invoke(null)).register(plugin, listener, executor);
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type + " has no static getHandlerList", e);
		}
	}

	public void callEvent(Event event) { event.getHandlers().call(event); }
}
