/*
 * Tests the plug-in built in target/classes by running it in the org.bukkit Server of stubs and
 * reading what that server prints. Each test calls start, which may write a config.yml into a
 * fresh plugins folder, sends System.out into a buffer and enables the plug-in. It then calls run
 * with console lines and checks the text that those lines printed: messages, drops, inventory
 * slots, sounds and firework bursts. start must come before run, because run uses the server that
 * start creates. After each test, stop disables the plug-ins and gives System.out back.
 */
package com.nordebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordebex.main.PartyBombReload;
import com.nordebex.party.PartyBombEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in of target/classes in the stand-in server through its console lines.
 */
class PartyBombReloadTest {

	/**
	 * A flow-style YAML config with one reward command; the pickup tests expect %player% to become
	 * the picker's name, as in "Gave DIAMOND x1 to carol".
	 */
	private static final String ONE_REWARD = "settings: {addons: {command: {commands: ['give %player% diamond 1']}}}";

	/**
	 * JUnit makes a new folder for each test, so a config.yml written in one test never reaches
	 * another.
	 */
	@TempDir
	File folder;
	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real System.out, kept so that stop can put it back.
	 */
	private final PrintStream console = System.out;

	/**
	 * Starts a server with the plug-in, as the server start does; the lines, if any, are its config.yml.
	 */
	private void start(String... config) throws Exception {
		File data = new File(folder, "plugins/PartyBombReload");
		// With no lines no folder is made, so the plug-in must write its own default config.yml,
		// as the first test checks.
		if (config.length > 0) {
			data.mkdirs();
			Files.write(new File(data, "config.yml").toPath(), List.of(config));
		}
		// The stream is swapped before the server is built, so everything printed while the
		// plug-in enables also goes to out.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(folder);
		server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(new File("target/classes")));
	}

	private String run(String... lines) {
		// Clearing first makes each call return only the output of its own lines, not the enable
		// output or output from earlier calls.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static int count(String text, String part) {
		// part is a regex, hence the escaped bracket in callers; limit -1 keeps trailing empty
		// pieces, so count("x drop", "drop") is 1, where the default split gives ["x "] and so 0.
		return text.split(part, -1).length - 1;
	}

	@AfterEach
	void stop() {
		server.run("stop");
		System.setOut(console);
	}

	@Test
	void enableWritesTheConfigAndReadsIt() throws Exception {
		start();
		assertTrue(new File(folder, "plugins/PartyBombReload/config.yml").exists());
		// At 20 ticks a second, 400 ticks are 20 seconds.
		assertEquals(400, PartyBombReload.getInstance().partyActiveTimeLong);
		assertTrue(run("join alice", "op alice", "as alice pbr give alice", "inv alice").contains("alice slot 0: TNT"));
	}

	@Test
	void enabledFalseDisablesThePlugin() throws Exception {
		start("settings: {enabled: false}");
		assertNull(PartyBombReload.getInstance());
		// Once disabled, pbr falls through to the "Unknown command" reply.
		assertEquals("Unknown command\n", run("pbr give alice"));
	}

	@Test
	void minutesAndSecondsBecomeTicksAndDropItemsAreRead() throws Exception {
		start("settings: {partyActiveTime: {minutes: 2, seconds: 30}, firework: {time: {minutes: 1, seconds: 4}},",
				"  dropItems: ['type;diamond data;0 amount;5']}");
		PartyBombReload plugin = PartyBombReload.getInstance();
		// 2 min 30 s is 150 s, and 150 × 20 = 3000 ticks; 1 min 4 s is 64 s, and 64 × 20 = 1280.
		assertEquals(3000, plugin.partyActiveTimeLong);
		assertEquals(1280, plugin.fireworkSpawnDelayLong);
		assertEquals(1, plugin.partyItems.size());
		assertEquals(Material.DIAMOND, plugin.partyItems.get(0).getItemStack().getType());
		assertEquals(5, plugin.partyItems.get(0).getDropAmount());
	}

	@Test
	void giveNeedsThePermission() throws Exception {
		start();
		String given = run("join alice", "join bob", "perm alice pbr.give", "as alice pbr give bob", "inv bob");
		// The join, perm and give lines must print nothing at all; only bob's inventory line may
		// appear.
		assertEquals("bob slot 0: TNT x1 '\u00a7c\u00a7lParty Bomb' [\u00a77Right-click to throw it.]\n", given);
		// bob is neither op nor has pbr.give.
		assertTrue(run("as bob pbr give bob").startsWith("[bob] \u00a78\u00a7l[\u00a7e\u00a7lP\u00a7b\u00a7lB\u00a7c\u00a7lR\u00a78\u00a7l] \u00a7cYou don't have permission"));
	}

	@Test
	void aRightClickThrowsTheBomb() throws Exception {
		start();
		// Two bombs are given, so after one is thrown a single TNT stays in slot 0.
		run("join alice", "op alice", "as alice pbr give alice", "as alice pbr give alice");
		// After 100 ticks the thrower's pickup must still not take the thrown bomb.
		String thrown = run("click alice RIGHT_CLICK_AIR", "inv alice", "tick 1", "tick 99", "pickup alice");
		assertTrue(thrown.startsWith("drop TNT x1 '\u00a7c\u00a7lParty Bomb'"));
		assertTrue(thrown.contains("alice slot 0: TNT x1 "));
		assertTrue(thrown.contains("Starting in  \u27a1\u00a7c 3"));
		assertFalse(thrown.contains("picks up"));
	}

	@Test
	void aThrowIsRefusedWithoutPermissionOutsideTheWorldsAndDuringAParty() throws Exception {
		start();
		run("join alice", "join bob", "join carol", "op alice", "op carol", "as alice pbr give bob", "as alice pbr give alice");
		assertTrue(run("click bob RIGHT_CLICK_AIR").contains("You don't have correct permissions"));
		assertTrue(run("perm bob pbr.use", "tp bob nether", "click bob RIGHT_CLICK_AIR").contains("You must be in world"));
		// bob is back in the main world, but alice's party is already running.
		assertTrue(run("tp bob world", "click alice RIGHT_CLICK_AIR", "click bob RIGHT_CLICK_AIR").contains("Already Active"));
		assertEquals("", run("click bob LEFT_CLICK_AIR", "click bob LEFT_CLICK_BLOCK"));
		// carol is op, but plain TNT from the vanilla give is not thrown; only the named bomb
		// counts.
		assertFalse(run("give carol tnt 1", "click carol RIGHT_CLICK_AIR").contains("drop"));
	}

	@Test
	void thePartyCountsDownDropsLootBurstsFireworksAndEnds() throws Exception {
		start();
		run("join alice", "op alice", "as alice pbr give alice", "as alice pbr give alice");
		String countdown = run("click alice RIGHT_CLICK_AIR", "tick 61");
		int three = countdown.indexOf("\u27a1\u00a7c 3"), two = countdown.indexOf("\u27a1\u00a7c 2"), one = countdown.indexOf("\u27a1\u00a7c 1");
		assertTrue(0 < three && three < two && two < one && one < countdown.indexOf("Now Starting"));
		// 400 ticks is the default party time checked at 205.
		String party = run("tick 400");
		// 18 gold drops, each with lore starting "[➡ID:".
		assertEquals(18, count(party, "drop GOLD_INGOT x1 \\[\u27a1ID:"));
		// Loot spreads along X and Z at the bomb's height, never below it.
		Matcher at = Pattern.compile("GOLD_INGOT .* at world \\S+,(\\S+),(\\S+)").matcher(party);
		Set<String> zs = new HashSet<String>();
		while (at.find()) {
			assertEquals("65.5", at.group(1));
			zs.add(at.group(2));
		}
		assertTrue(zs.size() > 1);
		// Pink comes from Utils.getColor as RGB 255,192,203, which is FF, C0 and CB in hex.
		assertTrue(party.contains("firework bursts at world 0.0,65.3,0.0: [BURST [#FFC0CB, #FFFF00]]"));
		// Once the party is over, further ticks print nothing.
		assertEquals("", run("tick 100"));
		// alice's second bomb can start a new party once the first has ended.
		assertTrue(run("click alice RIGHT_CLICK_AIR", "tick 1").contains("\u27a1\u00a7c 3"));
	}

	@Test
	void aCancelledPartyBombEventStartsNothing() throws Exception {
		start();
		run("join alice");
		Player alice = Bukkit.getPlayer("alice");
		// The event is built and called directly, without a click, to show that cancelling it is
		// enough.
		PartyBombEvent event = new PartyBombEvent(alice, alice.getWorld().dropItem(alice.getLocation(), new ItemStack(Material.TNT, 1)));
		event.setCancelled(true);
		Bukkit.getPluginManager().callEvent(event);
		assertEquals("", run("tick 100"));
	}

	@Test
	void pickingUpLootRunsOneRewardOnlyWithThePermission() throws Exception {
		start(ONE_REWARD);
		run("join alice", "join bob", "join carol", "op alice", "as alice pbr give alice", "click alice RIGHT_CLICK_AIR", "tick 111");
		// Without pbr.pickup, bob's pickup is refused: nothing is printed and his inventory stays
		// empty.
		assertEquals("", run("pickup bob", "inv bob"));
		String picked = run("perm carol pbr.pickup", "pickup carol", "inv carol");
		assertEquals(2, count(picked, "Gave DIAMOND x1 to carol"));
		// Two loot items gave one diamond each and no gold reached carol, since the diamonds in
		// slot 0 are her only slot.
		assertTrue(picked.endsWith("carol slot 0: DIAMOND x2\n"));
		// carol took all the loot that could be picked up, so bob finds none.
		assertEquals("", run("perm bob pbr.pickup", "pickup bob"));
	}

	@Test
	void lootIsMatchedWithoutItsLore() throws Exception {
		start(ONE_REWARD);
		run("join bob", "perm bob pbr.pickup");
		Player bob = Bukkit.getPlayer("bob");
		ItemStack otherLore = new ItemStack(Material.GOLD_INGOT, 1);
		ItemMeta meta = otherLore.getItemMeta();
		meta.setLore(List.of("not loot"));
		otherLore.setItemMeta(meta);
		bob.getWorld().dropItem(bob.getLocation(), otherLore);
		bob.getWorld().dropItem(bob.getLocation(), new ItemStack(Material.GOLD_INGOT, 2));
		// Ten ticks end the 10-tick pickup delay of the two drops.
		String picked = run("tick 10", "pickup bob");
		assertEquals(1, count(picked, "Gave DIAMOND"));
		// Only the single ingot with other lore gave a reward; the stack of two was picked up as
		// plain gold.
		assertTrue(picked.contains("bob picks up GOLD_INGOT x2"));
	}

	/**
	 * Starts the server with update checks against a file that holds latest, or against no file.
	 */
	private void startCheckingFor(String latest) throws Exception {
		File version = new File(folder, "version.txt");
		// Deleting the file lets a null argument make the update read fail.
		Files.deleteIfExists(version.toPath());
		if (latest != null) {
			Files.writeString(version.toPath(), latest);
		}
		// UpdateURL is a file: URI, which Updater opens as a URL.
		start("UpdateChecks: true", "UpdateURL: " + version.toURI());
	}

	@Test
	void aNewerVersionIsToldToTheConsoleAndToOps() throws Exception {
		// Updater trims the newline and drops the "v", and 1.1 differs from the current v1.0.
		startCheckingFor("v1.1\n");
		// bob is made op before he joins, so he is told when he joins; alice is not op and hears
		// nothing.
		String told = run("tick 1", "join alice", "op bob", "join bob");
		assertTrue(told.contains("You are using \u00a7cv1.0\u00a74, the new version is \u00a7cv1.1"));
		assertTrue(told.contains("[bob] \u00a76[PartyBombReload] "));
		assertFalse(told.contains("[alice]"));
	}

	@Test
	void theSameVersionIsNotToldAndAFailedCheckIsPrinted() throws Exception {
		// "1.0" with "v" in front equals v1.0, so latestVersion stays null.
		startCheckingFor("1.0");
		assertEquals("", run("tick 1", "op bob", "join bob"));
		// The first server is stopped before start builds another one.
		server.run("stop");
		startCheckingFor(null);
		assertTrue(run("tick 1").startsWith("[PartyBombReload] Failed to check for update"));
	}

	@Test
	void stoppingTheServerCancelsTheParty() throws Exception {
		start();
		run("join alice", "op alice", "as alice pbr give alice", "click alice RIGHT_CLICK_AIR", "tick 70");
		run("stop");
		// Disabling the plug-in at stop must cancel the party's tasks, so later ticks print
		// nothing.
		assertEquals("", run("tick 200"));
	}
}
