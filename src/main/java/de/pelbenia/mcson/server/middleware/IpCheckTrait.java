/*
 * Lets a request through only when its client address appears in the "ips_whitelisted" config
 * list; otherwise the request is cancelled with 401.
 */
package de.pelbenia.mcson.server.middleware;

import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A middleware which checks the origin ip address of the request.
 */
public class IpCheckTrait extends BasicMiddleware {

    public IpCheckTrait(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public HashMap<String, Object> run(Request request, String[] parameter) {
        HashMap<String, Object> returnMap = new HashMap<>();

        String ipAdress = request.getIp();
        if (ipAdress != null) {
            // The address must equal a list entry as a string, so a range or mask written in the
            // list matches nothing; a null address skips this check and is rejected.
            if (this.getPlugin().getConfig().getList("ips_whitelisted").contains(ipAdress)) {
                returnMap.put("status", MStatus.NEXT);
                return returnMap;
            }
        }

        returnMap.put("status", MStatus.CANCELED);
        returnMap.put("message", "ipAddressIsNotTrusted");
        returnMap.put("status_code", NanoHTTPD.Response.Status.UNAUTHORIZED);
        return returnMap;
    }

}
