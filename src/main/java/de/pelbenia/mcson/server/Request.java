package de.pelbenia.mcson.server;

import de.pelbenia.mcson.MCSON;

import fi.iki.elonen.NanoHTTPD;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One incoming request as the middlewares and routes see it. The body is read once, when the
 * router builds the request.
 */
public class Request {

    private NanoHTTPD.IHTTPSession session;
    private String body;

    /**
     * Creates the request and reads its body.
     *
     * @param session Instance of the current http session.
     */
    public Request(NanoHTTPD.IHTTPSession session) {
        this.session = session;
        int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
        if (length > 0) {
            byte[] data = new byte[length];
            try {
                new DataInputStream(session.getInputStream()).readFully(data);
                this.body = new String(data, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A body that cannot be read counts as no body.
                e.printStackTrace();
            }
        }
    }

    public String getUri() {
        return session.getUri();
    }

    public NanoHTTPD.Method getMethod() {
        return session.getMethod();
    }

    /**
     * @return The parameters of the query string.
     */
    public Map<String, String> getParms() {
        return session.getParms();
    }

    /**
     * @return The client address, or behind a proxy the X-Real-IP header, null when it is missing.
     */
    public String getIp() {
        if (MCSON.PROXY) {
            return session.getHeaders().get("x-real-ip");
        }
        return session.getRemoteIpAddress();
    }

    /**
     * @return The body text, null when the request has none.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
