/* Stand-in for the Bukkit API, not the real thing: the name bans of the state file. */
package org.bukkit;

import java.util.Set;

public class BanList {

    private final Set<BanEntry> entries;

    public enum Type {
        NAME
    }

    BanList(Set<BanEntry> entries) {
        this.entries = entries;
    }

    public Set<BanEntry> getBanEntries() {
        return entries;
    }
}
