/* Stand-in for the Vault plugin, not the real thing: an Economy that reports the balances of the state file. */
package standin;

import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {

    /** What its plugin.yml would say. */
    public static final PluginDescriptionFile DESCRIPTION = new PluginDescriptionFile(Map.of("name", "Vault",
            "version", "stand-in", "main", Vault.class.getName(), "description", "Stand-in economy"));

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this);
    }

    /** Online players have the balance of the state file, others none. */
    @Override
    public double getBalance(OfflinePlayer player) {
        Player online = getServer().getPlayer(player.getName());
        return online == null ? 0 : online.getBalance();
    }
}
