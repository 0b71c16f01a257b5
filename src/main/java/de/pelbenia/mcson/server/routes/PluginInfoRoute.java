/*
 * Returns metadata for one installed plugin named by the URL-decoded "name" parameter. The name,
 * version, description, website, main class and authors are read from its plugin description. They
 * are wrapped in a PluginModel with status "success" and sent as HTTP 200 JSON. A decoding failure
 * or an unknown plugin gives HTTP 400 with a reason code.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.PluginModel;
import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginInfoRoute extends BasicRoute {
  public PluginInfoRoute(JavaPlugin plugin, String... args) {
    super(plugin, args);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    String pluginName;
    try {
      // Decoding as UTF-8 turns a request value like My%20Plugin into "My Plugin" before the
      // lookup.
      pluginName = URLDecoder.decode((String) params.get("name"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      StatusModel sm = new StatusModel(
          "failed",
          "cannotDecodeArgument");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    if (pluginName == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "missingPluginName");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    // A null result means the plugin manager knows no plugin by that name; it is answered with
    // pluginDoesNotExist.
    Plugin p = getPlugin().getServer().getPluginManager().getPlugin(pluginName);
    if (p == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "pluginDoesNotExist");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    PluginModel resp = new PluginModel();
    resp.setName(p.getName());
    resp.setVersion(p.getDescription().getVersion());
    resp.setDescription(p.getDescription().getDescription());
    resp.setWebsite(p.getDescription().getWebsite());
    resp.setMainClass(p.getDescription().getMain());
    // The authors are copied into a new list, so the model holds its own list and not the
    // description's.
    List<String> authors = new ArrayList<>();
    for (String author : p.getDescription().getAuthors()) {
      authors.add(author);
    }
    resp.setAuthors(authors);
    resp.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", resp);
  }
}
