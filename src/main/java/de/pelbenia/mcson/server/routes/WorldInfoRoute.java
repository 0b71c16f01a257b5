/*
 * Answers a request for one named world: the "name" parameter is URL-decoded as UTF-8, looked up
 * on the server, and the world's settings plus a list of its current players are returned as JSON
 * with status OK. A missing name, a decoding failure or an unknown world each end early with
 * BAD_REQUEST and a failed StatusModel naming the reason.
 */
package de.pelbenia.mcson.server.routes;

import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.models.WorldModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the route to get more information about a specific world.
 * 
 */
public class WorldInfoRoute extends BasicRoute {

	/**
	 * Constructs the {@code WorldInfoRoute}.
	 * 
	 * @param plugin the plugin instance.
	 * @param params optional additional parameters.
	 */
	public WorldInfoRoute(JavaPlugin plugin, String... params) {
		super(plugin, params);
	}
	
	@Override
	public NanoHTTPD.Response onCommand(Request request, NanoHTTPD.Method method, HashMap<String, Object> params) {
		String world;
		try {
			// Percent escapes and '+' are decoded before lookup, so "my%20world" or "my+world"
			// becomes "my world"; an absent name stays null so the next check reports
			// missingWorldName.
			world = params.get("name") == null ? null : URLDecoder.decode((String) params.get("name"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			StatusModel sm = new StatusModel("failed", "cannotDecodeArgument");
			return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
		}
		if (world == null) {
			StatusModel sm = new StatusModel("failed", "missingWorldName");
			return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
		}
		// Bukkit returns null when no loaded world has this exact name, which the following check
		// turns into worldDoesNotExist.
		World w = getPlugin().getServer().getWorld(world);
		if (w == null) {
			StatusModel sm = new StatusModel("failed", "worldDoesNotExist");
			return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
		}

		// The details of the given world will be returned
		WorldModel resp = new WorldModel();
		resp.setName(w.getName());
		resp.setUid(w.getUID().toString());
		resp.setEnvironment(w.getEnvironment().toString());
		resp.setDifficulty(w.getDifficulty().toString());
		resp.setSeed(w.getSeed());
		resp.setAnimals(w.getAllowAnimals());
		resp.setMonsters(w.getAllowMonsters());
		resp.setPvp(w.getPVP());
		resp.setWorldType(w.getWorldType().toString());

		// Add all players in this world
		List<HashMap<String, Object>> players = new ArrayList<>();
		for (Player p : w.getPlayers()) {
			// A LinkedHashMap keeps insertion order, so each player's entries iterate as name,
			// uuid, x, y, z.
			HashMap<String, Object> data = new LinkedHashMap<>();
			data.put("name", p.getName());
			data.put("uuid", p.getUniqueId());
			// Math.round gives a long that is cast back to double, so x = 12.6 is stored as 13.0
			// and x = -0.5 as 0.0.
			data.put("x", (double)Math.round(p.getLocation().getX()));
			data.put("y", (double)Math.round(p.getLocation().getY()));
			data.put("z", (double)Math.round(p.getLocation().getZ()));
			players.add(data);
		}
		resp.setPlayers(players);
		resp.setStatus("success");

		return newResponse(NanoHTTPD.Response.Status.OK, "application/json", resp);
	}

}
