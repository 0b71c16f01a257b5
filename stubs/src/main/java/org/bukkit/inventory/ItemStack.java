/* Stand-in for the Bukkit API, not the real thing: a stack of items with its meta. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class ItemStack {

    private Material type;
    private int amount = 1;
    private short durability;
    private Map<Enchantment, Integer> enchantments = new HashMap<>();
    private Meta meta = new Meta();

    /** One meta for every kind of item: name and lore, the potion of a potion, the owner of a skull. */
    private static class Meta implements PotionMeta, SkullMeta {

        private String displayName;
        private List<String> lore;
        private PotionType potion;
        private String owner;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public List<String> getLore() {
            return lore;
        }

        @Override
        public PotionData getBasePotionData() {
            return new PotionData(potion);
        }

        @Override
        public boolean hasOwner() {
            return owner != null;
        }

        @Override
        public String getOwner() {
            return owner;
        }
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }
}
