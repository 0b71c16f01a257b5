/*
 * Reports a snapshot of the server and the JVM. This covers name, version, MOTD, online mode,
 * player counts, world and plugin totals, and heap memory figures in MiB. The values are gathered
 * into a ServerInfoModel with status "success" and sent as an HTTP 200 JSON response.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.ServerInfoModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class ServerInfoRoute extends BasicRoute {
  /**
   * JVM runtime handle; its memory figures are read fresh on each request.
   */
  private Runtime r = Runtime.getRuntime();

  public ServerInfoRoute(JavaPlugin plugin) {
    super(plugin);
    super.addMiddleware("api_key");
    for (String middleware : getMiddleware()) {
      System.out.println(middleware);
    }
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    ServerInfoModel sim = new ServerInfoModel();
    sim.setName(getPlugin().getServer().getServerName());
    sim.setVersion(getPlugin().getServer().getVersion());
    sim.setMotd(getPlugin().getServer().getMotd());
    sim.setOnlineMode(getPlugin().getServer().getOnlineMode());
    sim.setOnlinePlayers(getPlugin().getServer().getOnlinePlayers().size());
    sim.setMaxPlayers(getPlugin().getServer().getMaxPlayers());
    sim.setWorldAmount(getPlugin().getServer().getWorlds().size());
    sim.setPluginAmount(getPlugin().getServer().getPluginManager().getPlugins().length);
    // Used memory is total minus free, converted from bytes to MiB by integer division by 1048576
    // (1024 × 1024). For example, 536870912 total and 134217728 free give 384.
    sim.setUsedMemory((r.totalMemory() - r.freeMemory()) / 1048576L);
    sim.setFreeMemory(r.freeMemory() / 1048576L);
    // totalMemory is the heap the JVM currently holds, not its maximum, so this figure can change
    // between requests.
    sim.setTotalMemory(r.totalMemory() / 1048576L);
    sim.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, sim);
  }
}
