/*
 * Body of GET /players/$name: a route fills it through the setters, and it is then sent with the
 * inherited status. RoutesTest expects gamemode as a name such as SURVIVAL, money as a double such
 * as 250.75, and an x key among the coordinates.
 */
package de.pelbenia.mcson.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerModel extends StatusModel {
  private String name;
  private String uuid;
  private String gamemode;
  private double health;
  private int foodLevel;
  private double money;
  private HashMap<String, Double> coordinates;
  /**
   * Each inventory group holds a list of item maps. The test looks for displayName, enchantments,
   * potionMeta and skullMeta keys, and for items such as IRON_HELMET and SHIELD.
   */
  private HashMap<String, ArrayList<HashMap<String, Object>>> inventory;

  public void setName(String name) {
    this.name = name;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setGamemode(String gamemode) {
    this.gamemode = gamemode;
  }

  public void setHealth(double health) {
    this.health = health;
  }

  public void setFoodLevel(int foodLevel) {
    this.foodLevel = foodLevel;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public void setCoordinates(HashMap<String, Double> coordinates) {
    this.coordinates = coordinates;
  }

  public void setInventory(HashMap<String, ArrayList<HashMap<String, Object>>> inventory) {
    this.inventory = inventory;
  }
}
