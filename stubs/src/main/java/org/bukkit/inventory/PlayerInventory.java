/* Stand-in for the Bukkit API, not the real thing: the items a player carries. */
package org.bukkit.inventory;

public class PlayerInventory {

    private ItemStack[] contents = {};
    private ItemStack[] armorContents = {};
    private ItemStack[] extraContents = {};

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack[] getArmorContents() {
        return armorContents;
    }

    public ItemStack[] getExtraContents() {
        return extraContents;
    }
}
