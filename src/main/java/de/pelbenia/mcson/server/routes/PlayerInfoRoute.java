/*
 * Builds a detailed JSON snapshot of one online player given by the "name" parameter. The name is
 * URL-decoded and looked up on the server. The model then gets identity, game mode, health, food
 * level, economy balance, coordinates and three inventory sections. Each section is a list of item
 * maps built from the non-empty stacks of the main, armor and extra slots; only main-inventory
 * items also get potion and skull details. A decoding or lookup failure returns HTTP 400 with a
 * reason code; otherwise a PlayerModel with status "success" goes out as HTTP 200.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.models.PlayerModel;
import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerInfoRoute extends BasicRoute {
  public PlayerInfoRoute(JavaPlugin plugin, String... args) {
    super(plugin, args);
    super.addMiddleware("api_key");
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    String player;
    try {
      // Percent-decodes the name as UTF-8, so Steve%20X or Steve+X becomes "Steve X". UTF-8 is a
      // charset every JVM must support, so the catch branch is not reached in practice.
      player = URLDecoder.decode((String) params.get("name"), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      StatusModel sm = new StatusModel(
          "failed",
          "cannotDecodeArgument");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    if (player == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "missingPlayerName");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    // Bukkit's name lookup covers online players only and may resolve a unique name prefix, so
    // "Ste" can match Steve. An offline or unknown name yields null and the playerDoesNotExist
    // reply.
    Player p = getPlugin().getServer().getPlayer(player);
    if (p == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "playerDoesNotExist");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    PlayerModel pm = new PlayerModel();
    pm.setName(p.getName());
    pm.setUuid(p.getUniqueId().toString());
    pm.setGamemode(p.getGameMode().name());
    pm.setHealth(p.getHealth());
    pm.setFoodLevel(p.getFoodLevel());
    // Reads the balance through the static MCSON.ECONOMY handle, which must be set before this
    // route runs or the call fails.
    pm.setMoney(MCSON.ECONOMY.getBalance(p));
    // The coordinates are the player's current location as doubles, keyed x, y and z.
    HashMap<String, Double> coordinates = new HashMap<>();
    coordinates.put("x", p.getLocation().getX());
    coordinates.put("y", p.getLocation().getY());
    coordinates.put("z", p.getLocation().getZ());
    pm.setCoordinates(coordinates);
    HashMap<String, ArrayList<HashMap<String, Object>>> inventory = new HashMap<>();
    ArrayList<HashMap<String, Object>> normalContents = new ArrayList<>();
    // Empty slots can come back as null or as AIR stacks, and both are skipped. As a result, list
    // positions do not match slot numbers: an item in slot 5 after four empty slots sits at index
    // 0.
    for (ItemStack i : p.getInventory().getContents()) {
      if (i == null) {
        continue;
      } else if (i.getType().equals(Material.AIR)) {
        continue;
      }
      HashMap<String, Object> item = new HashMap<>();
      item.put("material", i.getType().toString());
      item.put("amount", i.getAmount());
      item.put("displayName", i.getItemMeta().getDisplayName());
      // Enchantments are added only when present, so plain items lack the key entirely rather than
      // carrying an empty map.
      if (!i.getEnchantments().isEmpty()) {
        item.put("enchantments", i.getEnchantments());
      }
      item.put("lore", i.getItemMeta().getLore());
      // getDurability gives the damage value, 0 for an undamaged item.
      item.put("damage", i.getDurability());
      // These four materials carry PotionMeta, which makes the cast valid; only the base potion
      // type is recorded.
      if (i.getType().equals(Material.POTION) ||
          i.getType().equals(Material.LINGERING_POTION) ||
          i.getType().equals(Material.TIPPED_ARROW) ||
          i.getType().equals(Material.SPLASH_POTION)) {
        PotionMeta pmeta = (PotionMeta) i.getItemMeta();
        item.put("potionMeta", pmeta.getBasePotionData().getType());
      }
      // Both skull materials carry SkullMeta, and an owner is recorded only when one is set.
      if (i.getType().equals(Material.SKULL) || i.getType().equals(Material.SKULL_ITEM)) {
        SkullMeta smeta = (SkullMeta) i.getItemMeta();
        if (smeta.hasOwner()) {
          item.put("skullMeta", smeta.getOwner());
        }
      }
      normalContents.add(item);
    }
    inventory.put("normalContents", normalContents);
    ArrayList<HashMap<String, Object>> armorContents = new ArrayList<>();
    // Armor slots pass the same null/AIR filter and get the same item fields, but no potion or
    // skull details.
    for (ItemStack i : p.getInventory().getArmorContents()) {
      if (i == null) {
        continue;
      } else if (i.getType().equals(Material.AIR)) {
        continue;
      }
      HashMap<String, Object> item = new HashMap<>();
      item.put("material", i.getType().toString());
      item.put("amount", i.getAmount());
      item.put("displayName", i.getItemMeta().getDisplayName());
      if (!i.getEnchantments().isEmpty()) {
        item.put("enchantments", i.getEnchantments());
      }
      item.put("lore", i.getItemMeta().getLore());
      item.put("damage", i.getDurability());
      armorContents.add(item);
    }
    inventory.put("armorContents", armorContents);
    ArrayList<HashMap<String, Object>> extraContents = new ArrayList<>();
    // Extra slots, such as the off hand, are treated the same way as armor.
    for (ItemStack i : p.getInventory().getExtraContents()) {
      if (i == null) {
        continue;
      } else if (i.getType().equals(Material.AIR)) {
        continue;
      }
      HashMap<String, Object> item = new HashMap<>();
      item.put("material", i.getType().toString());
      item.put("amount", i.getAmount());
      item.put("displayName", i.getItemMeta().getDisplayName());
      if (!i.getEnchantments().isEmpty()) {
        item.put("enchantments", i.getEnchantments());
      }
      item.put("lore", i.getItemMeta().getLore());
      item.put("damage", i.getDurability());
      extraContents.add(item);
    }
    inventory.put("extraContents", extraContents);
    pm.setInventory(inventory);
    pm.setStatus("success");
    return newResponse(NanoHTTPD.Response.Status.OK, "application/json", pm);
  }
}
