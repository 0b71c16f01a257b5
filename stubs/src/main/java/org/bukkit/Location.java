/* Stand-in for the Bukkit API, not the real thing: a player's position and the name of its world. */
package org.bukkit;

public class Location {

    String world;
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
