/*
 * Lists every plugin returned by the server's plugin manager, each as an ordered map of name and
 * version. The list goes into a PluginsModel with status "success" and is returned as an HTTP 200
 * JSON response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.PluginsModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginsRoute extends BasicRoute {
  public PluginsRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    // The array is walked in the plugin manager's own order, with no sorting here.
    Plugin[] allPlugins = getPlugin().getServer().getPluginManager().getPlugins();
    PluginsModel pm = new PluginsModel();
    List<HashMap<String, Object>> plugins = new ArrayList<>();
    for (Plugin p : allPlugins) {
      // LinkedHashMap keeps name ahead of version in each JSON object.
      HashMap<String, Object> data = new LinkedHashMap<>();
      data.put("name", p.getName());
      data.put("version", p.getDescription().getVersion());
      plugins.add(data);
    }
    pm.setPlugins(plugins);
    pm.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", pm);
  }
}
