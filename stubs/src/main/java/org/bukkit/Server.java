// Stand-in for the Bukkit API: the server. Its main loads the plug-ins in plugins/, then runs the lines of
// standard input (see README.md) and prints what the console and the players would see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	/**
	 * A server whose plug-ins live in folder/plugins; it becomes the one that Bukkit serves.
	 */
	public Server(File folder) {
		Bukkit.server = this;
		pluginManager = new PluginManager(new File(folder, "plugins"));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.pluginManager.enablePlugin(server.pluginManager.loadPlugin(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			}
			catch (RuntimeException e) {
				System.out.println("Bad line: " + e);
			}
		}
		server.run("stop");
	}

	/**
	 * Runs one console line.
	 */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "" -> { }
			case "join" -> {
				online.put(words[1], player(words[1]));
				pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
			}
			case "op" -> player(words[1]).setOp(true);
			case "perm" -> player(words[1]).permissions.add(words[2]);
			case "tp" -> player(words[1]).teleport(new Location(world(words[2]), 0, 64, 0));
			case "as" -> dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
			case "click" -> pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.valueOf(words[2])));
			case "pickup" -> pickup(player(words[1]));
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					tick();
				}
			}
			case "inv" -> {
				ItemStack[] slots = player(words[1]).getInventory().getContents();
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != null) {
						System.out.println(words[1] + " slot " + i + ": " + slots[i]);
					}
				}
			}
			case "stop" -> pluginManager.disablePlugins();
			default -> dispatchCommand(console, line.trim());
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world("world"), 0, 64, 0)));
	}

	private World world(String name) { return worlds.computeIfAbsent(name, World::new); }

	private void tick() {
		for (World world : worlds.values()) {
			world.items.removeIf(Item::isDead);
			for (Item item : world.items) {
				item.setPickupDelay(Math.max(0, item.getPickupDelay() - 1));
			}
		}
		scheduler.tick();
	}

	/**
	 * The player picks up every item of the world whose pickup delay is over, unless the event is
	 * cancelled.
	 */
	private void pickup(Player player) {
		// Distance plays no part here, while in Bukkit a player picks up only items that come near
		// them.
		for (Item item : new ArrayList<Item>(player.getWorld().items)) {
			if (!item.isDead() && item.getPickupDelay() == 0) {
				PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					player.getInventory().addItem(item.getItemStack());
					item.remove();
					System.out.println(player.getName() + " picks up " + item.getItemStack());
				}
			}
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public ConsoleCommandSender getConsoleSender() { return console; }

	/**
	 * Here only the exact name matches, while Bukkit's getPlayer also matches the start of a name,
	 * ignoring case.
	 */
	public Player getPlayer(String name) { return online.get(name); }

	public int broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
		return online.size();
	}

	/**
	 * Hands the line to the plug-in that declares its command, showing the usage when that returns
	 * false; else runs the vanilla give command.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			// Only the exact declared name matches here; unlike Bukkit, there are no aliases and
			// no check of the permission from plugin.yml.
			Map<String, Object> command = plugin.getDescription().getCommands().get(words[0]);
			if (command != null) {
				if (!plugin.onCommand(sender, new Command(words[0]), words[0], args)) {
					sender.sendMessage(String.valueOf(command.get("usage")));
				}
				return true;
			}
		}
		if (words[0].equals("give") && args.length >= 2) {
			Player player = getPlayer(args[0]);
			Material type = Material.getMaterial(args[1].toUpperCase());
			if (player == null || type == null) {
				sender.sendMessage("No player or item of that name");
				return false;
			}
			ItemStack item = new ItemStack(type, args.length > 2 ? Integer.parseInt(args[2]) : 1);
			player.getInventory().addItem(item);
			sender.sendMessage("Gave " + item + " to " + player.getName());
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}
}
