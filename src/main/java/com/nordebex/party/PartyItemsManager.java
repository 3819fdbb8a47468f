/*
 * Holds the settings of one loot entry: the stack to drop, how many copies to drop per round, and
 * optional command and money rewards with their on/off flags. Fields are set only through the
 * constructor because there are no setters. The bomb's drop loop reads getItemStack and
 * getDropAmount.
 */
package com.nordebex.party;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;

public class PartyItemsManager {

    private ItemStack item;
    private boolean commandsEnabled = false;
    private boolean isRandomCommandsEnabled = false;
    private ArrayList<String> commands;
    private boolean moneyEnabled = false;
    private double money = 0;
    /**
     * Number of copies dropped each drop round; zero or less drops none, because the loop runs
     * only while its counter is below this.
     */
    private int dropAmount = 1;

    public PartyItemsManager(ItemStack item, boolean commandsEnabled, boolean randomCommands, ArrayList<String> commands, boolean moneyEnabled, double money, int dropAmount) {
        this.item = item;
        this.commandsEnabled = commandsEnabled;
        this.isRandomCommandsEnabled = randomCommands;
        this.commands = commands;
        this.moneyEnabled = moneyEnabled;
        this.money = money;
        this.dropAmount = dropAmount;
    }

    public ItemStack getItemStack() {
        return item;
    }

    public boolean isCommandsEnabled() {
        return commandsEnabled;
    }
    
    public boolean isRandomCommandsEnabled() {
        return isRandomCommandsEnabled;
    }

    public ArrayList<String> getCommands() {
        return commands;
    }

    public boolean isMoneyEnabled() {
        return moneyEnabled;
    }

    public double getMoney() {
        return money;
    }

    public int getDropAmount() {
        return dropAmount;
    }
}
