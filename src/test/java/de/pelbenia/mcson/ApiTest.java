/*
 * Checks that a route and a middleware added at run time through the API object take part in real
 * request handling. The test registers a middleware that checks the body and a route that echoes
 * the body. It chains the route behind that middleware and the built-in decrypt_body, then runs
 * mcs start, so the route exists before the server starts listening. Requests then travel through
 * the HTTP listener on the test port.
 */
package de.pelbenia.mcson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelbenia.mcson.server.Request;
import de.pelbenia.mcson.server.middleware.BasicMiddleware;
import de.pelbenia.mcson.server.middleware.MStatus;
import de.pelbenia.mcson.server.routes.BasicRoute;

import fi.iki.elonen.NanoHTTPD;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * A route and a middleware added through MCSON's API object, as another plugin adds them.
 */
class ApiTest extends StandInServerTest {

    /**
     * Encrypts the way Crypto.decrypt reads: plain AES resolves to AES/ECB/PKCS5Padding in the
     * standard provider, so both sides agree. The result is Base64 without line breaks.
     */
    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void registeredRouteRunsItsMiddlewareAndDecryptsTheBody() throws Exception {
        // Sixteen ASCII characters give 16 UTF-8 bytes, which is an AES-128 key.
        String key = "0123456789abcdef";
        plugin.getApi().registerMiddleware("needs_body", new BasicMiddleware(plugin) {
            @Override
            public HashMap<String, Object> run(Request request, String[] parameter) {
                HashMap<String, Object> result = new HashMap<>();
                // Message and status_code are set even when the status is NEXT; the empty-body
                // request below expects missingBody in its answer.
                result.put("status", request.getBody() == null ? MStatus.CANCELED : MStatus.NEXT);
                result.put("message", "missingBody");
                result.put("status_code", NanoHTTPD.Response.Status.BAD_REQUEST);
                return result;
            }
        });
        BasicRoute echo = new BasicRoute(plugin) {
            @Override
            public NanoHTTPD.Response onCommand(Request request, NanoHTTPD.Method method, HashMap<String, Object> params) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain", request.getBody());
            }
        };
        // needs_body is listed first, so an empty body ends as missingBody rather than failing
        // decryption; the text after the colon carries the key.
        echo.addMiddleware(new String[] {"needs_body", "decrypt_body:" + key});
        plugin.getApi().registerRoute("POST /echo", echo);
        run("mcs start");

        // The trailing newline shows that whitespace is stripped before Base64 decoding; the
        // non-ASCII text checks that the UTF-8 round trip holds.
        HttpResponse<String> good = post("/echo", encrypt("Grüße aus MCSON", key) + "\n");
        assertEquals(200, good.statusCode());
        assertEquals("Grüße aus MCSON", good.body());
        // Encrypted under a different key, so decryption under the route's key fails, and the test
        // expects 500 with unableToDecryptBody.
        HttpResponse<String> bad = post("/echo", encrypt("Hello", "fedcba9876543210"));
        assertEquals(500, bad.statusCode());
        assertTrue(bad.body().contains("unableToDecryptBody"));
        // An empty POST carries content-length 0, so Request leaves the body null and needs_body
        // cancels.
        assertTrue(post("/echo", "").body().contains("missingBody"));
    }
}
