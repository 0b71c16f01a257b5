/*
 * Body of GET /players: one map per online player, each with name and uuid, followed by the player
 * count; RoutesTest expects amount 2 after the list.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class OnlinePlayersModel extends StatusModel {
  private List<HashMap<String, Object>> players;
  private int amount;

  public void setPlayers(List<HashMap<String, Object>> players) {
    this.players = players;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }
}
