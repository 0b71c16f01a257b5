/*
 * Lists every name-based ban on the server as JSON. Each entry of the server's NAME ban list
 * becomes a map holding target, source, reason, creation time and expiry. The maps are collected
 * into a BansModel with status "success" and sent as an HTTP 200 response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.BansModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.plugin.java.JavaPlugin;

public class BansRoute extends BasicRoute {
  public BansRoute(JavaPlugin plugin) {
    super(plugin);
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    BansModel bm = new BansModel();
    List<HashMap<String, Object>> players = new ArrayList<>();
    Set<BanEntry> banEntries = getPlugin().getServer()
        .getBanList(BanList.Type.NAME).getBanEntries();
    for (BanEntry banEntry : banEntries) {
      // LinkedHashMap keeps insertion order, so each JSON object lists its fields in the order
      // they are put.
      HashMap<String, Object> data = new LinkedHashMap<>();
      data.put("target", banEntry.getTarget());
      data.put("source", banEntry.getSource());
      data.put("reason", banEntry.getReason());
      // The creation date is stored as its Date.toString text, while a set expiry is stored as a
      // Date object and left to Gson to format.
      data.put("bannedOn", banEntry.getCreated().toString());
      // A null expiration means the ban has no end date, so it is reported as the string
      // "permanent".
      if (banEntry.getExpiration() != null) {
        data.put("expiresOn", banEntry.getExpiration());
      } else {
        data.put("expiresOn", "permanent");
      }
      players.add(data);
    }
    bm.setPlayers(players);
    bm.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", bm);
  }
}
