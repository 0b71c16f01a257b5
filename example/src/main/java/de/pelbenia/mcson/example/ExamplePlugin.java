/*
 * Example of the public API: another plugin adds a middleware and a route to the MCSON web server.
 * POST /echo takes a body encrypted with AES under KEY, in Base64, and answers its plain text.
 */
package de.pelbenia.mcson.example;

import de.pelbenia.mcson.API;
import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.server.Request;
import de.pelbenia.mcson.server.middleware.BasicMiddleware;
import de.pelbenia.mcson.server.middleware.MStatus;
import de.pelbenia.mcson.server.routes.BasicRoute;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Example plugin that registers POST /echo through MCSON's API
 *
 */
public class ExamplePlugin extends JavaPlugin {

    /**
     * The 16-character AES key of the decrypt_body middleware.
     */
    public static final String KEY = "example-key-1234";


    @Override
    public void onEnable() {
        API api = ((MCSON) getServer().getPluginManager().getPlugin("MCSON")).getApi();
        api.registerMiddleware("require_body", new BasicMiddleware(this) {
            @Override
            public HashMap<String, Object> run(Request request, String[] parameter) {
                HashMap<String, Object> result = new HashMap<>();
                if (request.getBody() == null) {
                    result.put("status", MStatus.CANCELED);
                    result.put("message", "missingBody");
                    result.put("status_code", NanoHTTPD.Response.Status.BAD_REQUEST);
                } else {
                    result.put("status", MStatus.NEXT);
                }
                return result;
            }
        });
        BasicRoute echo = new BasicRoute(this) {
            @Override
            public NanoHTTPD.Response onCommand(Request request, NanoHTTPD.Method method, HashMap<String, Object> params) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain", request.getBody());
            }
        };
        echo.addMiddleware(new String[]{"require_body", "decrypt_body:" + KEY});
        api.registerRoute("POST /echo", echo);
        getLogger().info("Registered POST /echo.");
    }

}
