// Stand-in for the Bukkit API: the static door to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	/**
	 * Each new Server overwrites this field, whereas Bukkit's setServer refuses a second server.
	 */
	static Server server;

	public static Server getServer() { return server; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }

	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

	public static Player getPlayer(String name) { return server.getPlayer(name); }

	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }

	public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }
}
