/*
 * Middleware that decrypts the request body with the key given as the second part of its entry, as
 * in name:key. It returns MODIFIED with the same request, so the router carries the new body on.
 */
package de.pelbenia.mcson.server.middleware;

import de.pelbenia.mcson.crypto.Crypto;
import de.pelbenia.mcson.server.Request;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class EncryptionTrait extends BasicMiddleware {

    public EncryptionTrait(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public HashMap<String, Object> run(Request request, String[] parameter) {
        HashMap<String, Object> returnMap = new HashMap<>();
        String decryptedBody;

        try {
            decryptedBody = Crypto.decrypt(request.getBody(), parameter[1]);
        } catch (Exception exception) {
            returnMap.put("status", MStatus.CANCELED);
            returnMap.put("message", "unableToDecryptBody");
            returnMap.put("status_code", NanoHTTPD.Response.Status.INTERNAL_ERROR);
            return returnMap;
        }

        request.setBody(decryptedBody);
        returnMap.put("status", MStatus.MODIFIED);
        returnMap.put("request", request);
        return returnMap;
    }

}
