/*
 * Public entry point for other plugins to add routes and middlewares to the web server. It holds
 * the main plugin instance and forwards each call to that plugin's current Router or
 * MiddlewareHandler.
 */
package de.pelbenia.mcson;

import de.pelbenia.mcson.server.middleware.BasicMiddleware;
import de.pelbenia.mcson.server.routes.BasicRoute;

/**
 * Api class to give other plugins the ability to add routes or middlewares to the webserver
 *
 */
public class API {

    /**
     * Set once in the constructor. The API object is built while the plugin itself is being
     * constructed, before onEnable creates the Router and MiddlewareHandler.
     */
    private MCSON plugin_;


    /**
     * Constructor of this class
     * @param plugin {MCSON Plugin Instance}
     */
    public API(MCSON plugin) {
        this.plugin_ = plugin;
    }


    /**
     * Function to add a route to the webserver
     * @param route       {String} URL of this route, relative to the base URL of the webserver
     * @param basicRoute  {BasicRoute} Instance of the class, which implemented BasicRoute to process the route
     */
    public void registerRoute(String route, BasicRoute basicRoute) {
        // Resolves the Router on each call, so it works only after onEnable has run
        // registerRoutes; before that, getRouter returns null.
        plugin_.getRouter().registerRoute(route, basicRoute);
    }


    /**
     * Function to add a middleware to the webserver
     * @param name            {String} Name of this middleware, to bind this middleware to a route
     * @param basicMiddleware {BasicMiddleware} Instance of the class, which implemented BasicMiddleware
     */
    public void registerMiddleware(String name, BasicMiddleware basicMiddleware) {
        // Goes to the same handler that the built-in middlewares use, so a name already in use is
        // handled by addMiddleware.
        plugin_.getMiddlewareHandler().addMiddleware(name, basicMiddleware);
    }

}
