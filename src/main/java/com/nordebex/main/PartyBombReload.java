/*
 * Main plugin class, which holds the single running instance and every setting as public fields
 * that the listeners read through getInstance. When settings.enabled is true, onEnable registers
 * the listeners and copies the config into fields. It also parses each drop-item entry into a
 * PartyItemsManager, prints a banner and may schedule an update check; otherwise the plugin
 * disables itself. Scheduler ids for the spawn, firework and countdown tasks are stored here so
 * that stopAllTask and onDisable can cancel them together. It also serves the give command and
 * tells players with pbr.update or op about a newer version when they join.
 */
package com.nordebex.main;

import com.nordebex.listener.PartyBombListener;
import com.nordebex.listener.PlayerListener;
import com.nordebex.party.PartyBombEvent;
import com.nordebex.party.PartyItemsManager;
import com.nordebex.utilites.Updater;
import com.nordebex.utilites.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class PartyBombReload extends JavaPlugin implements Listener {

	// Plugin Instance
	public static PartyBombReload pbr;

	/**
	 * Blocks new bomb throws in PlayerListener while true, and is reset to false on disable.
	 */
	public boolean pbrHasStarted = false;

	/**
	 * Bukkit scheduler task ids, left at 0 until a task is stored; cancelling reads them but never
	 * resets them.
	 */
	public int FireworkTask = 0;
	public int SpawnTask = 0;
	public int CountdownTask = 0;

	/**
	 * Colour codes written with & are turned into chat colours by Utils.color when messages are
	 * sent.
	 */
	public String prefix = "&8&l[&e&lP&b&lB&c&lR&8&l]";

	// updater
	private String currentVersion;
	private String latestVersion;

	public boolean playSoundOnItemDrop = true;
	public String playSoundString = "BURP";

	/**
	 * A delay in ticks, summed in onEnable from the configured minutes and seconds.
	 */
	public long fireworkSpawnDelayLong;
	public String fireworksColors = "pink,yellow";

	public long partyActiveTimeLong;

	public int startDelayTime;

	public String youDontHavenPermissionsToUsePartyBombs;
	public String partyBombsNotAllowedInThisWorld;
	public String permissionsUsePartyBomb;
	public String partyBombEventAlreadyActive;

	public String permissionsPickUpItem;

	public ArrayList<String> allowedWorlds = new ArrayList<String>();
	/**
	 * Keys are each entry's 0-based position in settings.dropItems, and PlayerListener walks them
	 * by index from 0 to size - 1, so they must stay contiguous.
	 */
	public HashMap<Integer, PartyItemsManager> partyItems;

	public int dropItemSpeed = 1;

	public String itemType;
	public short itemData;
	public String itemDisplayName;
	public ArrayList<String> itemLores = new ArrayList<String>();

	// Commands
	public boolean commandsEnabled = false;
	/**
	 * The same list object is passed to every PartyItemsManager built in onEnable, and it is
	 * filled before the drop items are parsed.
	 */
	public ArrayList<String> commands = new ArrayList<String>();

	// Commands set to random
	public boolean randomCommands = false;

	// Returns the plugin instance
	public static PartyBombReload getInstance() {
		return pbr;
	}

	public void onEnable() {
		pbr = this;
		getDataFolder().mkdir();
		// copyDefaults plus saveDefaultConfig writes the bundled config.yml if none exists, so the
		// getConfig reads below find their keys.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		if (getConfig().getBoolean("settings.enabled")) {
			// Registers this class so onJoin receives PlayerJoinEvent.
			Bukkit.getPluginManager().registerEvents(this, this);
			Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
			// PartyBombListener is registered with an explicit executor that casts the listener
			// and event and calls its handler directly.
			Bukkit.getPluginManager().registerEvent(PartyBombEvent.class, new PartyBombListener(), EventPriority.NORMAL,
					new EventExecutor() {
						@Override
						public void execute(Listener listener, Event event) {
							((PartyBombListener) listener).onPlayerUsePartBomb((PartyBombEvent) event);
						}
					}, this);
			// Only created in the enabled branch, so partyItems stays null when the plugin turns
			// itself off.
			partyItems = new HashMap<Integer, PartyItemsManager>();
			dropItemSpeed = getConfig().getInt("settings.dropItemSpeed");

			startDelayTime = getConfig().getInt("settings.startDelayTime");

			fireworksColors = getConfig().getString("settings.firework.colors");

			permissionsUsePartyBomb = getConfig().getString("settings.permissions.itemUse");
			youDontHavenPermissionsToUsePartyBombs = getConfig().getString("message.noPermission");
			permissionsPickUpItem = getConfig().getString("settings.permissions.pickUpItem");

			if (getConfig().getInt("settings.partyActiveTime.minutes") != 0) {
				// One minute is 60 seconds times 20 ticks, which is 1200 ticks; the fields are
				// added to rather than assigned and start at 0.
				partyActiveTimeLong += getConfig().getInt("settings.partyActiveTime.minutes") * 1200L;
			}
			if (getConfig().getInt("settings.partyActiveTime.seconds") != 0) {
				partyActiveTimeLong += getConfig().getInt("settings.partyActiveTime.seconds") * 20L;
			}
			// For example, 1 minute and 4 seconds sum to 1200 + 80 = 1280 here.
			if (getConfig().getInt("settings.firework.time.minutes") != 0) {
				fireworkSpawnDelayLong += getConfig().getInt("settings.firework.time.minutes") * 1200L;
			}
			if (getConfig().getInt("settings.firework.time.seconds") != 0) {
				fireworkSpawnDelayLong += getConfig().getInt("settings.firework.time.seconds") * 20L;
			}

			// Worlds are appended, and the list is never cleared here.
			for (int i = 0; i < getConfig().getStringList("settings.allowedworlds").size(); i++) {
				allowedWorlds.add(getConfig().getStringList("settings.allowedworlds").get(i));
			}

			itemType = getConfig().getString("settings.item.type").toUpperCase();
			itemData = (short) getConfig().getInt("settings.item.data");
			itemDisplayName = getConfig().getString("settings.item.displayName");

			for (int i = 0; i < getConfig().getStringList("settings.item.lores").size(); i++) {
				itemLores.add(getConfig().getStringList("settings.item.lores").get(i));
			}

			commandsEnabled = getConfig().getBoolean("settings.addons.command.enabled");

			if (commandsEnabled) {
				for (int i = 0; i < getConfig().getStringList("settings.addons.command.commands").size(); i++) {
					commands.add(getConfig().getStringList("settings.addons.command.commands").get(i));
				}
			}

			// Each entry holds three space-separated tokens with prefixes, for example "type;stone
			// data;0 amount;5", which becomes STONE, data 0 and amount 5. Fewer than three tokens,
			// or a data or amount that is not a number, throws while enabling.
			for (int i = 0; i < getConfig().getStringList("settings.dropItems").size(); i++) {
				String splitItem = getConfig().getStringList("settings.dropItems").get(i);
				String[] splits = splitItem.split(" ");
				Material type = Material.getMaterial(splits[0].replace("type;", "").replace(" ", "").toUpperCase());
				short data = Short.parseShort(splits[1].replace("data;", "").replace(" ", ""));
				int amount = Integer.parseInt(splits[2].replace("amount;", "").replace(" ", ""));
				// The stack always holds one item; the parsed amount is passed to
				// PartyItemsManager separately.
				ItemStack item = new ItemStack(type, 1, data);
				partyItems.put(i, new PartyItemsManager(item, true, true, commands, false, 0.0, amount));
			}

			final Server server = getServer();
			final ConsoleCommandSender console = server.getConsoleSender();

			// The "v" prefix matches the one added to latestVersion, so both print alike in the
			// update messages.
			currentVersion = "v" + getDescription().getVersion();

			console.sendMessage("");
			console.sendMessage(ChatColor.BLUE + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
			console.sendMessage("");
			console.sendMessage(ChatColor.AQUA + getDescription().getName());
			console.sendMessage(ChatColor.AQUA + "Version " + getDescription().getVersion());
			console.sendMessage("");
			console.sendMessage(ChatColor.BLUE + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
			console.sendMessage("");

			if (getConfig().getBoolean("UpdateChecks") == true) {
				// Runs on the main server thread once the scheduler next ticks, rather than during
				// enabling.
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					@Override
					public void run() {
						try {
							Updater updateChecker = new Updater();

							updateChecker.checkUpdate(currentVersion);

							latestVersion = updateChecker.getLatestVersion();

							// Only a non-null latestVersion is kept with its prefix, and onJoin
							// relies on that to decide whether to notify players.
							if (latestVersion != null) {
								latestVersion = "v" + latestVersion;
								console.sendMessage("");
								console.sendMessage(ChatColor.BLUE + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
								console.sendMessage("");
								console.sendMessage(String.format(
										ChatColor.RED + "[PartyBombReload] " + ChatColor.DARK_RED + "There is a update ready to be downloaded! You are using " + ChatColor.RED + "%s"
												+ ChatColor.DARK_RED + ", the new version is " + ChatColor.RED + "%s" + ChatColor.DARK_RED
												+ "!",
										currentVersion, latestVersion));
								console.sendMessage("");
								console.sendMessage(ChatColor.BLUE + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
								console.sendMessage("");
							}
						}
						catch (Exception ex) {
							// On failure latestVersion keeps its earlier value, and the message
							// goes to standard output rather than the plugin logger.
							System.out.print(
									String.format("[PartyBombReload] Failed to check for update: %s", ex.getMessage()));
						}
					}
				});
			}
		}
		else {
			// With settings.enabled false nothing is registered or loaded.
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	public void onDisable() {
		pbr = null;
		pbrHasStarted = false;

		Bukkit.getScheduler().cancelTask(SpawnTask);
		Bukkit.getScheduler().cancelTask(FireworkTask);
		Bukkit.getScheduler().cancelTask(CountdownTask);

		Bukkit.getPluginManager().disablePlugin(this);
	}

	/**
	 * Cancels all three stored tasks without touching pbrHasStarted.
	 */
	public void stopAllTask() {
		Bukkit.getScheduler().cancelTask(SpawnTask);
		Bukkit.getScheduler().cancelTask(FireworkTask);
		Bukkit.getScheduler().cancelTask(CountdownTask);
	}

	public void stopCountdownTask() {
		Bukkit.getScheduler().cancelTask(CountdownTask);
	}

	/**
	 * Non-players get true and no response; a player lacking the configured permission gets the
	 * no-permission message. Only "give <player>" with an online target succeeds, and any other
	 * input returns false, which makes Bukkit show the command usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		if (p.hasPermission(getConfig().getString("settings.permissions.commandGiveSelf"))) {
			if (args.length == 0) {
				if (cmd.getName().equalsIgnoreCase("pbr")) {
					return true;
				}
			}
			if (args.length == 2) {
				if (args != null) {
					if (args[0].equalsIgnoreCase("give")) {
						Player player = Bukkit.getPlayer(args[1]);
						if (player != null) {
							
							// Builds the bomb from getConfig rather than the cached fields, so it
							// matches what PlayerListener expects only while both hold the same
							// values.
							ItemStack item = new ItemStack(
									Material.getMaterial(getInstance().getConfig().getString("settings.item.type").toUpperCase()), 1,
									(short) getInstance().getConfig().getInt("settings.item.data"));
							ItemMeta im = item.getItemMeta();
							im.setDisplayName(
									Utils.color(getInstance().getConfig().getString("settings.item.displayName")));
							ArrayList<String> lores = new ArrayList<String>();
							for (int i = 0; i < getInstance().getConfig().getStringList("settings.item.lores").size(); i++) {
								lores.add(Utils.color(getInstance().getConfig().getStringList("settings.item.lores").get(i)));
							}
							im.setLore(lores);
							item.setItemMeta(im);
							player.getInventory().addItem(item);
							return true;
						}
					}
				}
			}
		}
		else {
			p.sendMessage(Utils.color(prefix + youDontHavenPermissionsToUsePartyBombs));
		}
		return false;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();

		// latestVersion is set only by the update check, so without UpdateChecks nobody is
		// notified.
		if (latestVersion != null && (p.isOp() || p.hasPermission("pbr.update"))) {
			p.sendMessage(String.format(
					ChatColor.GOLD + "[PartyBombReload] " + ChatColor.DARK_GREEN + "There is a update ready to be downloaded! You are using " + ChatColor.GREEN + "%s"
							+ ChatColor.DARK_GREEN + ", the new version is " + ChatColor.GREEN + "%s" + ChatColor.DARK_GREEN
							+ "!",
					currentVersion, latestVersion));
		}
	}

}
