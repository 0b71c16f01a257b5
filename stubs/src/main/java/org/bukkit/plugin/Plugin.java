/* Stand-in for the Bukkit API, not the real thing: a plugin the server enables and disables. */
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
