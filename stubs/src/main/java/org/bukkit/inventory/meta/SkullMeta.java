/* Stand-in for the Bukkit API, not the real thing: the meta of a skull. */
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    boolean hasOwner();

    String getOwner();
}
