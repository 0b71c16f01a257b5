/*
 * Reports whether the whitelist is enabled and lists every whitelisted player as an ordered map of
 * name and UUID. The result is a WhitelistModel with status "success", returned as an HTTP 200
 * JSON response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.WhitelistModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class WhitelistRoute extends BasicRoute {
  public WhitelistRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    WhitelistModel wm = new WhitelistModel();
    List<HashMap<String, Object>> players = new ArrayList<>();
    // The server returns OfflinePlayer objects, so whitelisted players who are not connected are
    // included.
    for (OfflinePlayer p : getPlugin().getServer().getWhitelistedPlayers()) {
      // LinkedHashMap keeps name ahead of uuid in each JSON object.
      HashMap<String, Object> data = new LinkedHashMap<>();
      data.put("name", p.getName());
      data.put("uuid", p.getUniqueId().toString());
      players.add(data);
    }
    // The enabled flag is read separately from the list, so a disabled whitelist can still report
    // entries.
    wm.setActivated(getPlugin().getServer().hasWhitelist());
    wm.setPlayers(players);
    wm.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", wm);
  }
}
