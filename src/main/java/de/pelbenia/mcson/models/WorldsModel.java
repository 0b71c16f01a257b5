/*
 * Body of GET /worlds: one map per world, with name, environment and playerAmount keys.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class WorldsModel extends StatusModel {
  private List<HashMap<String, Object>> worlds;

  public void setWorlds(List<HashMap<String, Object>> worlds) {
    this.worlds = worlds;
  }
}
