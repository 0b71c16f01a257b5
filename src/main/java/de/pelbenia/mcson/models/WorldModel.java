/*
 * Body of GET /worlds/$name: one world's settings and the players in it, beside the inherited
 * status. RoutesTest expects players as a list of maps whose entries begin with the player's name.
 */
package de.pelbenia.mcson.models;

import java.util.HashMap;
import java.util.List;

public class WorldModel extends StatusModel {
  private String name;
  private String uid;
  /**
   * Environment and difficulty are kept as names, such as NETHER in the worlds list.
   */
  private String environment;
  private String difficulty;
  /**
   * The seed is a long, so a seed of any 64-bit value fits.
   */
  private long seed;
  private boolean animals;
  private boolean monsters;
  private boolean pvp;
  private String worldType;
  private List<HashMap<String, Object>> players;

  public void setName(String name) {
    this.name = name;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setEnvironment(String environment) {
    this.environment = environment;
  }

  public void setDifficulty(String difficulty) {
    this.difficulty = difficulty;
  }

  public void setSeed(long seed) {
    this.seed = seed;
  }

  public void setAnimals(boolean animals) {
    this.animals = animals;
  }

  public void setMonsters(boolean monsters) {
    this.monsters = monsters;
  }

  public void setPvp(boolean pvp) {
    this.pvp = pvp;
  }

  public void setWorldType(String worldType) {
    this.worldType = worldType;
  }

  public void setPlayers(List<HashMap<String, Object>> players) {
    this.players = players;
  }
}
