/*
 * Body of GET /server, which needs the api key: the server's identity, its player, world and
 * plugin counts, and memory figures, beside the inherited status. RoutesTest expects motd,
 * onlineMode, onlinePlayers, maxPlayers, worldAmount and pluginAmount in this field order.
 */
package de.pelbenia.mcson.models;

public class ServerInfoModel extends StatusModel {
  private String name;
  private String version;
  private String motd;
  private boolean onlineMode;
  private int onlinePlayers;
  private int maxPlayers;
  private int worldAmount;
  private int pluginAmount;
  /**
   * The memory figures are longs, so values beyond the int range fit; the caller of the setters
   * decides their source and unit.
   */
  private long usedMemory;
  private long freeMemory;
  private long totalMemory;

  public void setName(String name) {
    this.name = name;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setMotd(String motd) {
    this.motd = motd;
  }

  public void setOnlineMode(boolean onlineMode) {
    this.onlineMode = onlineMode;
  }

  public void setOnlinePlayers(int onlinePlayers) {
    this.onlinePlayers = onlinePlayers;
  }

  public void setMaxPlayers(int maxPlayers) {
    this.maxPlayers = maxPlayers;
  }

  public void setWorldAmount(int worldAmount) {
    this.worldAmount = worldAmount;
  }

  public void setPluginAmount(int pluginAmount) {
    this.pluginAmount = pluginAmount;
  }

  public void setUsedMemory(long usedMemory) {
    this.usedMemory = usedMemory;
  }

  public void setFreeMemory(long freeMemory) {
    this.freeMemory = freeMemory;
  }

  public void setTotalMemory(long totalMemory) {
    this.totalMemory = totalMemory;
  }
}
