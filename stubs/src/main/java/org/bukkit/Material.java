/* Stand-in for the Bukkit API, not the real thing: the materials the plugin names and the sample state uses. */
package org.bukkit;

public enum Material {
    AIR, POTION, LINGERING_POTION, SPLASH_POTION, TIPPED_ARROW, SKULL, SKULL_ITEM,
    DIAMOND_SWORD, IRON_HELMET, SHIELD, BREAD
}
