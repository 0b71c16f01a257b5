package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

/**
 * Body of GET /whitelist: whether the whitelist is on, plus one map per whitelisted player;
 * activated is serialized first.
 */
public class WhitelistModel extends StatusModel {
  private boolean activated;
  private List<HashMap<String, Object>> players;

  public void setActivated(boolean activated) {
    this.activated = activated;
  }

  public void setPlayers(List<HashMap<String, Object>> players) {
    this.players = players;
  }
}
