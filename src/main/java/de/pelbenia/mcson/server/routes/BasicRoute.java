/*
 * Base class for HTTP route handlers. It holds the owning plugin, optional arguments and a list of
 * middleware names. Any model object is turned into a fixed-length NanoHTTPD response by
 * serializing it with one Gson instance per route. Subclasses register middleware names in their
 * constructors and implement onCommand, which receives the request, the HTTP method and a
 * parameter map and returns the finished response.
 */
package de.pelbenia.mcson.server.routes;

import com.google.gson.Gson;

import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BasicRoute {
  private JavaPlugin plugin;
  private Logger log;
  /**
   * Package-visible, so subclasses also use it to parse request bodies into models.
   */
  Gson gson = new Gson();
  private String[] args;
  /**
   * Names are appended in call order, duplicates included; this class only stores them.
   */
  private List<String> middleware = new ArrayList<>();

  public BasicRoute(JavaPlugin plugin, String... args) {
    this.plugin = plugin;
    this.args = args;
    log = plugin.getLogger();
  }

  public BasicRoute(JavaPlugin plugin) {
    this.plugin = plugin;
    log = plugin.getLogger();
  }

  public void addMiddleware(String[] middleware) {
    Collections.addAll(this.middleware, middleware);
  }

  public void addMiddleware(String middleware) {
    this.middleware.add(middleware);
  }

  /**
   * Returns the field itself rather than a copy, so callers see later additions and can change the
   * list.
   */
  public List<String> getMiddleware() {
    return this.middleware;
  }

  public String[] getArgs() {
    return args;
  }

  public NanoHTTPD.Response newResponse(
      NanoHTTPD.Response.Status status,
      String contentType, Object model) {
    return NanoHTTPD.newFixedLengthResponse(status, contentType, gson.toJson(model));
  }

  /**
   * Same as the three-argument form with the content type fixed to application/json.
   */
  public NanoHTTPD.Response newResponse(NanoHTTPD.Response.Status status, Object model) {
    return NanoHTTPD.newFixedLengthResponse(status, "application/json", gson.toJson(model));
  }

  public abstract NanoHTTPD.Response onCommand(
      Request request,
      NanoHTTPD.Method method,
      HashMap<String, Object> params);

  public JavaPlugin getPlugin() {
    return plugin;
  }
}
