package de.pelbenia.mcson.server;

import com.google.gson.Gson;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.models.StatusModel;
import de.pelbenia.mcson.server.middleware.MStatus;
import de.pelbenia.mcson.server.routes.BasicRoute;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class finds the correct route based on request and function.
 */
public class Router {

    /**
     * Keys have the form "<METHOD> <path>", and URI parameters are written as :param, e.g. "GET
     * /player/:param". LinkedHashMap keeps the order of registration.
     */
    private Map<String, BasicRoute> routes = new LinkedHashMap<>();
    private MCSON plugin;
    private Gson gson;

    public Router(MCSON plugin) {
        this.plugin = plugin;
        this.gson = new Gson();
    }

    /**
     * This function will find the correct route and will execute the registered route.
     * This will also run all registered middleware for the route.
     *
     * @param session Instance of the current http session.
     * @return The response by the function or middleware.
     */
    public NanoHTTPD.Response route(NanoHTTPD.IHTTPSession session) {
        // Find correct route
        BasicRoute route = findRoute(session.getMethod(), session.getUri());

        // Get Request instance
        Request r = new Request(session);

        // Run all middleware for this request if some is registered
        if (route.getMiddleware() != null && route.getMiddleware().size() != 0) {
            // Middleware runs in list order. The first CANCELED result stops the chain, and the
            // route is not called.
            for (String middleware : route.getMiddleware()) {
                String[] parameter = {middleware};
                if (middleware.contains(":")) {
                    // An entry such as "name:5:60:300" becomes ["name","5","60","300"]. The
                    // middleware gets the whole array, with its own name at index 0.
                    parameter = middleware.split(":");
                }
                // The name must be registered, otherwise getMiddleware returns null here.
                HashMap<String, Object> hm = plugin.getMiddlewareHandler().getMiddleware(parameter[0]).run(r, parameter);

                switch ((MStatus) hm.get("status")) {
                    case MODIFIED:
                        // The returned request replaces the current one for later middleware and
                        // for the route.
                        r = (Request) hm.get("request");
                        break;
                    // A canceled request counts as a fail, never as a command.
                    case CANCELED:
                        // Add a fail to stats
                        plugin.getServerStats().addFail();

                        // Generate StatusModel
                        StatusModel sm = new StatusModel("failed", (String) hm.get("message"));

                        // Send error response
                        return NanoHTTPD.newFixedLengthResponse((NanoHTTPD.Response.Status) hm.get("status_code"), "application/json", gson.toJson(sm));
                    default:
                        break;
                }
            }
        }

        // Fetch all parameter from uri
        ArrayList<Object> params = getParameter(session.getUri());

        // Generate parameter map
        HashMap<String, Object> oParam = new HashMap<>();
        // URI values are matched to route args by position. getArgs must have at least as many
        // entries as there are $ segments in the URI.
        for (int i = 0; i < params.size(); i++) {
            if (route.getArgs() != null) {
                if (route.getArgs()[i] != null) {
                    oParam.put(route.getArgs()[i], params.get(i));
                }
            }
        }

        // Add one command to stats
        plugin.getServerStats().addCommand();

        // Return response of the route
        return route.onCommand(r, session.getMethod(), oParam);
    }

    /**
     * This function returns a list of all parameters found in the uri.
     *
     * @param uri The uri used to call the endpoint.
     * @return A list of parameters.
     */
    private ArrayList<Object> getParameter(String uri) {
        // Get all parts of the uri
        String[] uriParts = removeTrailing(uri).split("/");
        // "/player/$Steve/kick" gives ["Steve"]. Every "$" in a segment is removed, not only the
        // leading one.
        ArrayList<Object> rList = new ArrayList<>();

        // Add just the value of the parameter
        for (String part : uriParts) {
            if (part.startsWith("$")) {
                rList.add(part.replaceAll("\\$", ""));
            }
        }

        return rList;
    }

    /**
     * This function searched for the correct route instance based on the uri and method.
     *
     * @param method Method used for the request.
     * @param uri    Uri used for the request.
     * @return Returns the found instance of the route or when no route was found, an instance of an 404 error route.
     */
    private BasicRoute findRoute(NanoHTTPD.Method method, String uri) {
        // "/".split("/") returns an empty array, so the root URI, and any URI without a slash,
        // takes the else branch.
        if (uri.contains("/") && uri.split("/").length != 0) {
            // Find parameter in uri
            String[] uriParts = removeTrailing(uri).split("/");
            String route = "";
            for (String part : uriParts) {
                if (part.startsWith("$")) {
                    route = route + ":param/";
                } else {
                    route = route + part + "/";
                }
            }

            // Remove the trailing slash from the route
            String finalRoute = route.substring(0, route.length() - 1);

            // Find correct route and return found url
            if (exists(method.toString() + " " + finalRoute)) {
                return getExecutor(method.toString() + " " + finalRoute);
            } else {
                // A route named "ERROR /404" must be registered, otherwise this returns null for
                // unknown paths.
                return getExecutor("ERROR /404");
            }
        } else {
            // Return requested route from method and uri
            if (exists(method.toString() + " /")) {
                return getExecutor(method.toString() + " /");
            } else {
                return getExecutor("ERROR /404");
            }
        }
    }

    /**
     * This function removes the trailing slash from the url string.
     *
     * @param uri The uri string which needs to be proceeded.
     * @return The string without trailing slash.
     */
    private String removeTrailing(String uri) {
        // Only one trailing slash is removed: "/a//" becomes "/a/".
        if (uri.endsWith("/")) {
            return uri.substring(0, uri.length() - 1);
        } else {
            return uri;
        }
    }

    /**
     * This function registers a new route.
     *
     * @param name Name of the route in the format 'POST /example/demo'
     * @param cmd  Instance of the route.
     */
    public void registerRoute(String name, BasicRoute cmd) {
        this.routes.put(name, cmd);
    }

    /**
     * This function checks if a route exists.
     *
     * @param name Name of the route in this format 'POST /demo/example'.
     * @return Returns true when the route exists.
     */
    private boolean exists(String name) {
        return this.routes.containsKey(name);
    }

    /**
     * This function returns the route instance.
     *
     * @param name Name of the route in this format 'POST /demo/example'.
     * @return Instance of the route.
     */
    private BasicRoute getExecutor(String name) {
        return this.routes.get(name);
    }

}
