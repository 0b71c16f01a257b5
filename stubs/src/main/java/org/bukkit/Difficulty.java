/* Stand-in for the Bukkit API, not the real thing: the difficulties of the sample state. */
package org.bukkit;

public enum Difficulty {
    EASY, NORMAL
}
