package de.pelbenia.mcson.server;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.server.middleware.BasicMiddleware;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages all middleware.
 */
public class MiddlewareHandler {

    /**
     * Middleware names are unique. Adding a second middleware under an existing name replaces the
     * first one.
     */
    private Map<String, BasicMiddleware> middleware = new HashMap<>();
    private MCSON plugin;

    /**
     * Creates an instance of the middleware handler.
     *
     * @param plugin Instance of the MCSON plugin.
     */
    public MiddlewareHandler(MCSON plugin) {
        this.plugin = plugin;
    }

    /**
     * This function adds a middleware.
     *
     * @param name       Name for the middleware.
     * @param middleware Instance of the middleware.
     */
    public void addMiddleware(String name, BasicMiddleware middleware) {
        // Every middleware name that a route lists must be registered here. The router calls run
        // on the result without a null check.
        this.middleware.put(name, middleware);
    }

    /**
     * This function checks if given middleware name exists.
     *
     * @param name Name of the middleware.
     * @return Returns true if a middleware with given name exists.
     */
    public boolean exists(String name) {
        return this.middleware.containsKey(name);
    }

    /**
     * This function returns the middleware object.
     *
     * @param name Name of the middleware.
     * @return The middleware object or null if the middleware doesn't exists.
     */
    public BasicMiddleware getMiddleware(String name) {
        // Gives the same result as a plain get: null for an unknown name.
        if (this.middleware.containsKey(name)) {
            return this.middleware.get(name);
        } else {
            return null;
        }
    }

}
