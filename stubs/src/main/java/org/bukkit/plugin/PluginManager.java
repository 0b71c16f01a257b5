/* Stand-in for the Bukkit API, not the real thing: loads, enables and disables the plugins. */
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private static final Logger LOG = Logger.getLogger("Server");
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    /**
     * Loads the plugin jars (or class folders) that hold a plugin.yml, with their data folders in
     * dir, and enables each after the plugins it depends on.
     */
    public void loadPlugins(File dir, List<File> files) throws IOException {
        Map<PluginDescriptionFile, ClassLoader> found = new LinkedHashMap<>();
        List<URL> urls = new ArrayList<>();
        for (File file : files) {
            URL url = file.toURI().toURL();
            URLClassLoader own = new URLClassLoader(new URL[] {url}, null);
            URL yml = own.findResource("plugin.yml");
            if (yml == null) {
                LOG.warning("No plugin.yml in " + file);
                continue;
            }
            try (InputStream in = yml.openStream()) {
                found.put(new PluginDescriptionFile(in), own);
            }
            urls.add(url);
        }
        // One loader for all plugins, so a plugin sees the classes of those it depends on.
        ClassLoader classes = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
        boolean loaded = true;
        while (loaded) {
            loaded = false;
            for (PluginDescriptionFile d : new ArrayList<>(found.keySet())) {
                boolean ready = plugins.keySet().containsAll(d.getDepend())
                        && found.keySet().stream().noneMatch(o -> d.getSoftDepend().contains(o.getName()));
                if (ready) {
                    ClassLoader resources = found.remove(d);
                    loaded = true;
                    try {
                        enablePlugin(JavaPlugin.load(d, new File(dir, d.getName()), resources, classes));
                    } catch (Throwable e) {
                        LOG.log(Level.SEVERE, "Could not enable " + d.getName(), e);
                    }
                }
            }
        }
        for (PluginDescriptionFile d : found.keySet()) {
            LOG.severe("Could not load " + d.getName() + ": missing dependency " + d.getDepend());
        }
    }

    /** Disables the plugins, the last enabled first. */
    public void disablePlugins() {
        List<Plugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (Plugin plugin : enabled) {
            plugin.onDisable();
        }
        plugins.clear();
    }
}
