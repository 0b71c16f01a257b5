/* Stand-in for the Bukkit API, not the real thing: the name and lore of an item. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

    String getDisplayName();

    List<String> getLore();
}
