/* Stand-in for the Vault plugin, not the real thing: an Economy that reports the balances of the state file. */
package standin;

import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class Vault implements Plugin, Economy {

    private final PluginDescriptionFile description = new PluginDescriptionFile(Map.of("name", "Vault",
            "version", "stand-in", "main", Vault.class.getName(), "description", "Stand-in economy"));

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public void onEnable() {
        Bukkit.getServer().getServicesManager().register(Economy.class, this);
    }

    @Override
    public void onDisable() {
    }

    /** Online players have the balance of the state file, others none. */
    @Override
    public double getBalance(OfflinePlayer player) {
        Player online = Bukkit.getServer().getPlayer(player.getName());
        return online == null ? 0 : online.getBalance();
    }
}
