/*
 * Answers every request with a JSON MainModel that names the API server and carries the owning
 * plugin's version from its plugin description. The status is "success" and the response is sent
 * as HTTP 200.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.MainModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class MainRoute extends BasicRoute {
  public MainRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    MainModel mm = new MainModel();
    mm.setName("MCSON API Server");
    mm.setVersion(getPlugin().getDescription().getVersion());
    mm.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, mm);
  }
}
