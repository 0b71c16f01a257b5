/*
 * Lists the players currently online. Each player becomes a map of name and UUID string. The list
 * is returned in an OnlinePlayersModel together with the player count and status "success", as an
 * HTTP 200 JSON response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.OnlinePlayersModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class OnlinePlayerRoute extends BasicRoute {
  public OnlinePlayerRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    OnlinePlayersModel om = new OnlinePlayersModel();
    List<HashMap<String, Object>> players = new ArrayList<>();
    for (Player p : getPlugin().getServer().getOnlinePlayers()) {
      // A plain HashMap has no fixed iteration order, so name and uuid may appear in either order
      // within each JSON object.
      HashMap<String, Object> data = new HashMap<>();
      data.put("name", p.getName());
      data.put("uuid", p.getUniqueId().toString());
      players.add(data);
    }
    om.setPlayers(players);
    om.setStatus("success");
    // The count is the size of the online-player collection, queried again at this point instead
    // of taken from the list built above.
    om.setAmount(getPlugin().getServer().getOnlinePlayers().size());
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", om);
  }
}
