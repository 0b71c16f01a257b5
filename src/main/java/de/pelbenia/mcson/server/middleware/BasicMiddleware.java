/*
 * Base for route middleware: run gets the request and the route's middleware entry split on ':',
 * name first, and returns a status map.
 */
package de.pelbenia.mcson.server.middleware;

import de.pelbenia.mcson.server.Request;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BasicMiddleware {

    private JavaPlugin plugin;

    public BasicMiddleware(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public abstract HashMap<String, Object> run(Request request, String[] parameter);

    public JavaPlugin getPlugin() {
        return plugin;
    }

}
