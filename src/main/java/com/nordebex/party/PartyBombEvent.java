/*
 * Runs a party bomb as a cancellable Bukkit event built around one dropped item entity. If the
 * event is not cancelled and the plugin's pbrHasStarted flag is clear, updateEvent sets the flag
 * and starts a once-per-second countdown. At zero the countdown calls startPartyBomb, which
 * schedules an end timer, a firework loop and a loot-drop loop. The end timer, and the drop loop
 * when the item is dead or off the ground, stop all tasks, remove the item, reset the static ID
 * counter and clear the flag so another bomb can start. Task ids and settings live on the
 * PartyBombReload singleton.
 */
package com.nordebex.party;

import com.nordebex.main.PartyBombReload;
import com.nordebex.utilites.ModifyFirework;
import com.nordebex.utilites.Sounds;
import com.nordebex.utilites.Utils;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PartyBombEvent extends Event implements Cancellable {

    /**
     * Checked only by updateEvent, so cancelling after the countdown has begun does not stop it.
     */
    private boolean cancelled;
    private Player player;
    /**
     * The scheduled tasks read this field through the enclosing event each time they run, so
     * calling setItem after start changes which entity they follow.
     */
    private Item item;
    /**
     * Greatest X and Z offset, in blocks, of a drop from the bomb.
     */
    private static double radius = 5;
    /**
     * Running count stamped into each dropped stack's lore; static, so it is shared by every event
     * and reset to 0 whenever a bomb ends.
     */
    private static int itemsID = 0;

    public PartyBombEvent(Player player, Item item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayerTryingUsePBR() {
        return player;
    }

    public void setPlayerTryingUsePBR(Player player) {
        this.player = player;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void updateEvent() {
        if (!cancelled) {
            // The plugin-wide flag lets only one bomb run at a time; later events do nothing until
            // a bomb ends and clears it.
            if (!PartyBombReload.getInstance().pbrHasStarted) {
                PartyBombReload.getInstance().pbrHasStarted = true;
                // Repeats every 20 ticks with no initial delay, so the first run sees time equal
                // to startDelayTime.
                PartyBombReload.getInstance().CountdownTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PartyBombReload.getInstance(), new Runnable() {
                    int time = PartyBombReload.getInstance().startDelayTime;
                    int[] intervals = {PartyBombReload.getInstance().startDelayTime};

                    @Override
                    public void run() {
                        if (time == 0) {
                            PartyBombReload.getInstance().stopCountdownTask();
                            Bukkit.broadcastMessage(Utils.color(PartyBombReload.getInstance().getConfig().getString("message.prefix") + " &aNow Starting"));
                            item.getLocation().getWorld().playSound(item.getLocation(),
                                    Sounds.getSound(
                                            Sounds.Sound_1_7.ENDERDRAGON_GROWL,
                                            Sounds.Sound_1_9.ENTITY_ENDERDRAGON_GROWL
                                    ), 1, 1);
                            startPartyBomb();
                        }
                        // intervals holds the next value the countdown expects. With
                        // startDelayTime 3, the runs at time 3, 2 and 1 each broadcast and lower
                        // it, and the run at time 0 starts the bomb instead. Replacing the array
                        // inside the loop is harmless because the for-each already holds the old
                        // array.
                        for (int i : intervals) {
                            if (time == i && time != 0) {
                                intervals = new int[]{time - 1};
                                Bukkit.broadcastMessage(Utils.color(PartyBombReload.getInstance().getConfig().getString("message.prefix") + " &aStarting in  >&c " + i).replace(">", "➡"));
                                item.getLocation().getWorld().playSound(item.getLocation(),
                                        Sounds.getSound(
                                                Sounds.Sound_1_7.FALL_BIG,
                                                Sounds.Sound_1_9.ENTITY_GENERIC_BIG_FALL
                                        ), 1, 1);
                                item.getLocation().getWorld().playEffect(item.getLocation(), Effect.STEP_SOUND, Material.ANVIL);
                                item.getLocation().getWorld().playEffect(item.getLocation(), Effect.STEP_SOUND, Material.SLIME_BLOCK);
                                item.getLocation().getWorld().playEffect(item.getLocation(), Effect.STEP_SOUND, Material.ANVIL);
                            }
                        }
                        time--;

                    }

                }, 0L, 20L);

            }
        }
    }

    private void startPartyBomb() {
        // fireworksColors is a comma-separated list, and each entry becomes one Color via
        // Utils.getColor, so two entries give two colors shared by every burst.
        String[] colors = PartyBombReload.getInstance().fireworksColors.split(",");
        Color[] FireworkColors = new Color[colors.length];
        for (int i = 0; i < colors.length; i++) {
            FireworkColors[i] = Utils.getColor(colors[i]);
        }
        // The end timer reuses the CountdownTask slot. After partyActiveTimeLong ticks it ends the
        // bomb the same way the drop loop does when the item fails its check.
        PartyBombReload.getInstance().CountdownTask = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PartyBombReload.getInstance(), new Runnable() {
            @Override
            public void run() {
                PartyBombReload.getInstance().stopAllTask();
                itemsID = 0;
                item.remove();
                PartyBombReload.getInstance().pbrHasStarted = false;
            }
        }, PartyBombReload.getInstance().partyActiveTimeLong);
        // Starts after 30 ticks and repeats every fireworkSpawnDelayLong ticks. It spawns a burst
        // a quarter block below the item only while the item is alive and on the ground, and never
        // ends the bomb itself.
        PartyBombReload.getInstance().FireworkTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PartyBombReload.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (!item.isDead() && item.isOnGround()) {
                    Location newLoc = item.getLocation();
                    ModifyFirework.spawnFireworkEffect(Bukkit.getServer(), newLoc.add(0.0D, -0.25D, 0.0D), FireworkEffect.builder().with(FireworkEffect.Type.BURST).withColor(FireworkColors).flicker(false).trail(false).build(), 0);
                }
            }
        }, 30, PartyBombReload.getInstance().fireworkSpawnDelayLong);
        // Starts after 40 ticks and repeats every dropItemSpeed ticks.
        PartyBombReload.getInstance().SpawnTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PartyBombReload.getInstance(), new Runnable() {
            @Override
            public void run() {
                // If the item is gone or no longer on the ground, the whole bomb ends at once
                // instead of waiting for the end timer.
                if (item.isDead() || !item.isOnGround()) {
                    PartyBombReload.getInstance().stopAllTask();
                    itemsID = 0;
                    item.remove();
                    PartyBombReload.getInstance().pbrHasStarted = false;
                    return;
                }
                // Each run drops dropAmount stacks of every party item. With two items whose
                // dropAmount is 2 and 1, the first run stamps IDs 1 to 3 and the next run stamps 4
                // to 6.
                for (int i = 0; i < PartyBombReload.getInstance().partyItems.size(); i++) {
                    for (int drops = 0; drops < PartyBombReload.getInstance().partyItems.get(i).getDropAmount(); drops++) {
                        itemsID++;
                        ItemStack loot = PartyBombReload.getInstance().partyItems.get(i).getItemStack();
                        ItemMeta im = loot.getItemMeta();
                        // setLore replaces any lore the configured stack had with just the ID
                        // line, and it is written onto the configured stack itself before each
                        // drop.
                        im.setLore(Arrays.asList("➡ID:" + itemsID));
                        loot.setItemMeta(im);
                        item.getLocation().getWorld().dropItemNaturally(getRandomLoc(item.getLocation()), loot);
                        item.getLocation().getWorld().playSound(item.getLocation(),
                                Sounds.getSound(
                                        Sounds.Sound_1_7.BURP,
                                        Sounds.Sound_1_9.ENTITY_PLAYER_BURP
                                ), 1, 2);
                    }
                }
            }

        }, 40, PartyBombReload.getInstance().dropItemSpeed);
    }

    /**
     * Coordinates are cast to int, which truncates toward zero: 10.8 gives 10 and -3.7 gives -3. X
     * and Z then vary by up to radius, while Y is fixed at the truncated y + 0.5.
     */
    private static Location getRandomLoc(Location loc) {
        int x = (int) loc.getX();
        int y = (int) loc.getY();
        int z = (int) loc.getZ();
        World world = loc.getWorld();
        double newX = getRandomX(x);
        double newY = y + 0.5;
        double newZ = getRandomZ(z);
        return new Location(world, newX, newY, newZ);
    }

    /**
     * nextDouble lies in [0, 1), so the result is uniform in [x - radius, x + radius); with x 10
     * and radius 5 it falls between 5 and 15.
     */
    private static double getRandomX(double x) {
        double toRadM = x - radius;
        double toRadP = x + radius;
        Random r = new Random();
        return toRadM + (toRadP - toRadM) * r.nextDouble();
    }

    /**
     * Uses the same range rule as getRandomX, applied to Z.
     */
    private static double getRandomZ(double z) {
        double toRadM = z - radius;
        double toRadP = z + radius;
        Random r = new Random();
        return toRadM + (toRadP - toRadM) * r.nextDouble();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * Bukkit finds handlers through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
