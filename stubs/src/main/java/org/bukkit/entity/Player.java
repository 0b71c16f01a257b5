/* Stand-in for the Bukkit API, not the real thing: an online player of the state file. */
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer {

    private GameMode gameMode;
    private double health;
    private int foodLevel;
    private Location location;
    private PlayerInventory inventory = new PlayerInventory();
    private double balance;

    public GameMode getGameMode() {
        return gameMode;
    }

    public double getHealth() {
        return health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Stand-in only: the balance that the stand-in Vault reports. */
    public double getBalance() {
        return balance;
    }
}
