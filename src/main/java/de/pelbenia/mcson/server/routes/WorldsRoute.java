/*
 * Lists every world the server reports, each as a map holding its name, environment and current
 * player count, collected into a WorldsModel with status success and returned as JSON with status
 * OK. The request, method and params are not read.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.WorldsModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This route will return a list with all worlds.
 * 
 */
public class WorldsRoute extends BasicRoute {

	/**
	 * Constructs the {@code WorldsRoute}.
	 * 
	 * @param plugin the plugin instance.
	 */
	public WorldsRoute(JavaPlugin plugin) {
		super(plugin);
	}

	@Override
	public NanoHTTPD.Response onCommand(Request request, NanoHTTPD.Method method, HashMap<String, Object> params) {
		// Get all worlds
		List<World> allWorlds = getPlugin().getServer().getWorlds();
		WorldsModel wm = new WorldsModel();
		List<HashMap<String, Object>> worlds = new ArrayList<>();
		for (World w : allWorlds) {
			// Insertion order is kept, so each entry iterates as name, environment, playerAmount.
			HashMap<String, Object> data = new LinkedHashMap<>();
			data.put("name", w.getName());
			data.put("environment", w.getEnvironment().toString());
			// The count is taken at request time; a world with nobody in it gives 0.
			data.put("playerAmount", w.getPlayers().size());
			worlds.add(data);
		}
		wm.setWorlds(worlds);
		wm.setStatus("success");
		return newResponse(NanoHTTPD.Response.Status.OK, "application/json", wm);
	}

}
