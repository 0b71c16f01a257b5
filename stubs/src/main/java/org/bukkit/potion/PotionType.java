/* Stand-in for the Bukkit API, not the real thing: the potion types of the sample state. */
package org.bukkit.potion;

public enum PotionType {
    SPEED, INSTANT_HEAL
}
