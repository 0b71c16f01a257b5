/* Stand-in for the Bukkit API, not the real thing: the base type of a potion. */
package org.bukkit.potion;

public class PotionData {

    private final PotionType type;

    public PotionData(PotionType type) {
        this.type = type;
    }

    public PotionType getType() {
        return type;
    }
}
