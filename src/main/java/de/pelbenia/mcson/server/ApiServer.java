/*
 * Runs the plugin's HTTP API on NanoHTTPD. The constructor binds to the configured address and
 * port, can install TLS from a keystore file, and starts listening at once. Each incoming request
 * can be logged in detail when debug mode is on. It is then handed to the plugin's router, and the
 * router's response is returned unchanged.
 */
package de.pelbenia.mcson.server;

import de.pelbenia.mcson.MCSON;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;

public class ApiServer extends NanoHTTPD {

    private Logger log;
    private MCSON plugin;

    public ApiServer(MCSON plugin, int port, boolean https) throws IOException {
        // The host to bind comes from the "ip" config entry; the listening socket is not opened
        // until start() further down.
        super(plugin.getConfig().getString("ip"), port);
        this.plugin = plugin;
        this.log = this.plugin.logger;

        // If SSL setup throws, the warning is logged and the start fails, so plain HTTP is never
        // served in its place.
        if(https) {
            try {
                addSSL();
            }catch (Exception e){
                log.warning("Could not enable SSL! For more information take a look into the stack trace below!");
                throw new IOException(e);
            }
        }

        // The argument is the socket read timeout in milliseconds (5 seconds).
        start(NanoHTTPD.SOCKET_READ_TIMEOUT);
    }

    /**
     * Builds an SSL socket factory from keystore.jks in the plugin data folder and passes it to
     * makeSecure, which has to happen before start() so the socket is created for TLS.
     */
    private void addSSL() throws IOException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
        File f = new File(plugin.getDataFolder() + File.separator + "keystore.jks");
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try(InputStream in = new FileInputStream(f)) {
            keyStore.load(in, null);
        }catch (Exception e){
            // Load errors are logged here and not rethrown, so setup goes on with the keystore as
            // it stands.
            log.warning("Could not load keystore! Make sure you set the correct password!");
            e.printStackTrace();
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The "keystore_passwd" config value is the password that unlocks the private keys in the
        // store.
        keyManagerFactory.init(keyStore, plugin.getConfig().getString("keystore_passwd").toCharArray());
        makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, keyManagerFactory), null);
    }

    @Override
    public Response serve(IHTTPSession session) {
        if(MCSON.DEBUG) {
            log.info("[ ------------------------------ ]");
            log.info("  NEW REQUEST INCOMING");
            log.info("  URI: " + session.getUri());
            log.info("  Method: " + session.getMethod().toString());
            log.info("  Query Parameter: " + session.getQueryParameterString());
            if(plugin.getConfig().getBoolean("proxy")){
                // Header names are looked up in lowercase because NanoHTTPD stores header keys
                // lowercased; behind a proxy the client address is read from X-Real-IP.
                String ip = (session.getHeaders().containsKey("X-Real-IP".toLowerCase())) ? "  IP (via Proxy): " + session.getHeaders().get("X-Real-IP".toLowerCase()) : "  IP (via Proxy): Missing";
                log.info(ip);
            }else {
                log.info("  IP: " + session.getRemoteIpAddress());
            }
            log.info("  Headers: " + session.getHeaders().size());
            for (String header : session.getHeaders().keySet()) {
                log.info("  - " + header + " : " + session.getHeaders().get(header));
            }
        }
        return this.plugin.getRouter().route(session);
    }



}
