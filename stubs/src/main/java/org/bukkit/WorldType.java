/* Stand-in for the Bukkit API, not the real thing: the world types of the sample state. */
package org.bukkit;

public enum WorldType {
    NORMAL
}
