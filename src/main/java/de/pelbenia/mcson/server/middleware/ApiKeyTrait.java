/*
 * Middleware that lets a request through only when its api_key parameter equals the "api_key"
 * config value; a missing or different key cancels it with 401 and the message
 * wrongOrMissingApiKey.
 */
package de.pelbenia.mcson.server.middleware;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

public class ApiKeyTrait extends BasicMiddleware {

    public ApiKeyTrait(MCSON plugin) {
        super(plugin);
    }

    @Override
    public HashMap<String, Object> run(Request request, String[] parameter) {
        HashMap<String, Object> h = new HashMap<>();

        String apiKey = request.getParms().get("api_key");
        if (apiKey != null) {
            // An exact, case-sensitive string comparison.
            if (this.getPlugin().getConfig().getString("api_key").equals(apiKey)) {
                h.put("status", MStatus.NEXT);
                return h;
            }
        }

        h.put("status", MStatus.CANCELED);
        h.put("message", "wrongOrMissingApiKey");
        h.put("status_code", NanoHTTPD.Response.Status.UNAUTHORIZED);
        return h;
    }

}
