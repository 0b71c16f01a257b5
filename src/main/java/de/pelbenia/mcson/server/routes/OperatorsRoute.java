/*
 * Lists every server operator as a map of name and UUID inside an OperatorsModel with status
 * "success", returned as an HTTP 200 JSON response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.OperatorsModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class OperatorsRoute extends BasicRoute {
  public OperatorsRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    OperatorsModel om = new OperatorsModel();
    List<HashMap<String, Object>> operators = new ArrayList<>();
    // getOperators yields OfflinePlayer objects, so operators who are not connected are listed as
    // well.
    for (OfflinePlayer p : getPlugin().getServer().getOperators()) {
      HashMap<String, Object> data = new HashMap<>();
      data.put("name", p.getName());
      data.put("uuid", p.getUniqueId().toString());
      operators.add(data);
    }
    om.setOperators(operators);
    om.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", om);
  }
}
