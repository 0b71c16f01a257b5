/* Stand-in for the Bukkit API, not the real thing: the enchantments of the sample state. */
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY
}
