/* Stand-in for Vault's Economy, not the real thing: the balance of a player. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);
}
