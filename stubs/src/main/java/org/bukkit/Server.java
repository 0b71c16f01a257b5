/*
 * Stand-in for a Minecraft server, not the real thing: its state (name, version, motd, worlds,
 * players, whitelist, operators, bans) is read by Gson from a JSON file that the user edits; it
 * holds the plugins, the scheduler, ticking every 50 ms, the services and the console.
 */
package org.bukkit;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Vault;

public class Server {

    private String serverName;
    private String version;
    private String motd;
    private boolean onlineMode;
    private int maxPlayers;
    private boolean whitelist;
    private List<World> worlds = new ArrayList<>();
    private List<Player> players = new ArrayList<>();
    private Set<OfflinePlayer> whitelisted = new LinkedHashSet<>();
    private Set<OfflinePlayer> operators = new LinkedHashSet<>();
    private Set<BanEntry> bans = new LinkedHashSet<>();

    private final transient PluginManager pluginManager = new PluginManager();
    private final transient BukkitScheduler scheduler = new BukkitScheduler();
    private final transient ServicesManager servicesManager = new ServicesManager();
    private final transient ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final transient CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message.replaceAll("\u00A7.", ""));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * Reads the state file, makes it the server of Bukkit.getServer(), starts the ticks and
     * enables the stand-in Vault.
     */
    public static Server start(File state) throws IOException, ReflectiveOperationException {
        try (Reader in = Files.newBufferedReader(state.toPath())) {
            Bukkit.server = new Gson().fromJson(in, Server.class);
        }
        Server server = Bukkit.server;
        server.ticker.scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
        server.pluginManager.enablePlugin(JavaPlugin.load(Vault.DESCRIPTION, new File("plugins", "Vault"), null,
                Vault.class.getClassLoader()));
        return server;
    }

    /** Disables the plugins and stops the ticks. */
    public void shutdown() {
        pluginManager.disablePlugins();
        ticker.shutdownNow();
    }

    /** Runs a command line of a plugin's command; false when no plugin has the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            // The label must match the plugin.yml key exactly and aliases are not looked up,
            // unlike Bukkit, which lowercases the label and resolves aliases.
            PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(parts[0]) : null;
            if (command != null) {
                return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            }
        }
        return false;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Ignores the type and always gives the name bans, unlike Bukkit, which keeps a separate list
     * for each type such as IP bans.
     */
    public BanList getBanList(BanList.Type type) {
        return new BanList(bans);
    }

    /**
     * Returns the server's own mutable list, where Bukkit gives an unmodifiable view.
     */
    public List<Player> getOnlinePlayers() {
        return players;
    }

    /**
     * Matches only a whole name, ignoring case; Bukkit also falls back to an online player whose
     * name starts with the given text.
     */
    public Player getPlayer(String name) {
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Set<OfflinePlayer> getWhitelistedPlayers() {
        return whitelisted;
    }

    public boolean hasWhitelist() {
        return whitelist;
    }

    public Set<OfflinePlayer> getOperators() {
        return operators;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVersion() {
        return version;
    }

    public String getMotd() {
        return motd;
    }

    public boolean getOnlineMode() {
        return onlineMode;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }
}
