/* Stand-in for the Bukkit API, not the real thing: a player known by name and UUID. */
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {

    private String name;
    private UUID uuid;

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }
}
