/* Stand-in for the Bukkit API, not the real thing: the meta of a potion. */
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;

public interface PotionMeta extends ItemMeta {

    PotionData getBasePotionData();
}
