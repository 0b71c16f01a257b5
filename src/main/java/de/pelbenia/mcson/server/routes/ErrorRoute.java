/*
 * Fallback handler that answers every request, whatever its method or parameters, with HTTP 404
 * and a JSON StatusModel holding status "failed" and the message "Route not found".
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class ErrorRoute extends BasicRoute {
  public ErrorRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    StatusModel statusModel = new StatusModel(
        "failed",
        "Route not found");
    return newResponse(NanoHTTPD.Response.Status.NOT_FOUND, statusModel);
  }
}
