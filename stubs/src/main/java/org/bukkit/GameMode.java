/* Stand-in for the Bukkit API, not the real thing: the game modes of the sample state. */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
