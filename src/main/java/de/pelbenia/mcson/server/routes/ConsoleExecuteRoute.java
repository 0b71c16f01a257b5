/*
 * Runs a server console command taken from a JSON request body and reports the outcome as a
 * StatusModel. The body is parsed into a CommandModel with the inherited Gson instance. A missing
 * body, malformed JSON or a missing command field each gives HTTP 400 with its own reason code.
 * Otherwise the command is dispatched as the console sender, and the dispatcher's boolean result
 * chooses between 200 and 400.
 */
package de.pelbenia.mcson.server.routes;

import com.google.gson.JsonSyntaxException;

import de.pelbenia.mcson.models.CommandModel;
import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleExecuteRoute extends BasicRoute {
  public ConsoleExecuteRoute(JavaPlugin plugin) {
    super(plugin);
    // Every instance of this route registers the same three middleware names, in this order.
    super.addMiddleware(new String[]{"ip_check", "throttle_request:5:10:60", "api_key"});
  }

  @Override
  public NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params) {
    if (request.getBody() == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "missingArgument");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    CommandModel cm;
    try {
      cm = gson.fromJson(request.getBody(), CommandModel.class);
    } catch (JsonSyntaxException jse) {
      StatusModel sm = new StatusModel(
          "failed",
          "invalidJsonBody");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    // An empty body parses to null
    String command = cm == null ? null : cm.getCommand();
    if (command == null) {
      StatusModel sm = new StatusModel(
          "failed",
          "missingCommand");
      return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
    }
    // A false result from the dispatcher is reported as unknownCommand with HTTP 400, and a true
    // one as commandExecuted with HTTP 200.
    if (executeConsoleCmd(command)) {
      StatusModel sm = new StatusModel(
          "success",
          "commandExecuted");
      return newResponse(NanoHTTPD.Response.Status.OK, sm);
    }
    StatusModel sm = new StatusModel(
        "failed",
        "unknownCommand");
    return newResponse(NanoHTTPD.Response.Status.BAD_REQUEST, sm);
  }

  /**
   * Dispatching through the console sender runs the command with console rights rather than any
   * player's.
   */
  private boolean executeConsoleCmd(String command) {
    return Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
  }
}
