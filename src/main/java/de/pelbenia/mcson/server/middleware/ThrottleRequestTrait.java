/*
 * Middleware that limits how often one client may call one route, keyed by URI, HTTP method and
 * client address. Its entry takes three numbers after the name: the maximum attempts, the window
 * in seconds after which attempts reset, and the lockout length in seconds. Every cancel uses
 * status 403 and a message naming the seconds to wait.
 */
package de.pelbenia.mcson.server.middleware;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.server.Request;
import de.pelbenia.mcson.server.ThrottleManager;
import de.pelbenia.mcson.util.UserKey;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This Middleware locks out the IP address when the tries to call the API quick in order.
 */
public class ThrottleRequestTrait extends BasicMiddleware {

    public ThrottleRequestTrait(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public HashMap<String, Object> run(Request request, String[] parameter) {
        MCSON mcson = (MCSON) getPlugin();
        HashMap<String, Object> returnMap = new HashMap<>();
        UserKey userKey = new UserKey(request.getUri(), request.getMethod().toString(), request.getIp());
        ThrottleManager throttleManager = mcson.getThrottleManager();
        int time = throttleManager.isLockedOut(userKey);

        if (time == 0) {
            // With an entry such as name:5:60:120, the first five calls pass and start a 60 second
            // reset window; a sixth call inside that window finds the count at 5 and is locked out
            // for 120 seconds.
            if (!throttleManager.checkMaxAttempt(userKey, Integer.valueOf(parameter[1]))) {
                if (MCSON.DEBUG) {
                    mcson.logger.info("Add attempt for: " + userKey.toString());
                }

                throttleManager.addAttempt(userKey);
                returnMap.put("status", MStatus.NEXT);
                throttleManager.createScheduler(Integer.valueOf(parameter[2]), userKey);

                return returnMap;
            } else {
                if (MCSON.DEBUG) {
                    mcson.logger.info("Locking out : " + userKey.toString());
                }

                // isLockedOut returned 0 above and removed any expired entry, so this call finds
                // no existing lockout and stores the new end time.
                throttleManager.lockOut(userKey, Integer.valueOf(parameter[3]));
                returnMap.put("status", MStatus.CANCELED);
                returnMap.put("message", "tooManyAttempts:" + parameter[3] + "s");
                returnMap.put("status_code", NanoHTTPD.Response.Status.FORBIDDEN);

                return returnMap;
            }
        } else {
            if (MCSON.DEBUG) {
                mcson.logger.info("Currently locked out: " + userKey.toString());
            }

            returnMap.put("status", MStatus.CANCELED);
            // The remaining seconds come from isLockedOut.
            returnMap.put("message", "tooManyAttempts:" + time + "s");
            returnMap.put("status_code", NanoHTTPD.Response.Status.FORBIDDEN);

            return returnMap;
        }
    }

}
