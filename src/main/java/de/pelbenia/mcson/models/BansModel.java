/*
 * Response body for the bans list: the inherited status plus one map per ban, keyed by target,
 * source and reason.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class BansModel extends StatusModel {
  private List<HashMap<String, Object>> players;

  public void setPlayers(List<HashMap<String, Object>> players) {
    this.players = players;
  }
}
