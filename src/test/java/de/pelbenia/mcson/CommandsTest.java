/*
 * Drives MCSON through its console commands and its life cycle, on a server that is rebuilt before
 * each test. Each test reads the messages that run returns, queries the HTTP port with the shared
 * client, and checks scheduler queues through the task ids the plugin exposes. Settings change
 * through configure, which saves config.yml and runs mcs reload, so new values apply before the
 * next mcs start.
 */
package de.pelbenia.mcson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

/**
 * The plugin's life cycle and its console commands.
 */
class CommandsTest extends StandInServerTest {

    @Test
    void enableWritesConfigAndKeepsGeneratedApiKey() throws Exception {
        Path config = plugins.resolve("MCSON/config.yml");
        String key = apiKey();
        // The generated key must be exactly 64 letters or digits, and config.yml must hold it.
        assertTrue(key.matches("[A-Za-z0-9]{64}"), key);
        assertTrue(Files.readString(config).contains("api_key: " + key));
        // Enabling must also leave a non-null economy hook.
        assertNotNull(MCSON.ECONOMY);

        // The restart reuses the same temporary data folder, so the existing api_key must be read
        // back rather than generated again.
        server.shutdown();
        startServer();
        assertEquals(key, apiKey());
    }

    @Test
    void infoBoxAndUnknownCommand() {
        assertTrue(run("mcs").contains("Version: 1.0"));
        // Subcommands are matched case-sensitively, so Start is not taken as start.
        assertTrue(run("mcs Start").contains("Unknown Command"));
    }

    @Test
    void startStatusStop() throws Exception {
        assertTrue(run("mcs start").contains("Starting server..."));
        assertEquals(200, get("/").statusCode());
        assertTrue(run("mcs start").contains("Server already running!"));
        assertTrue(run("mcs status").contains("Running: true"));
        // The throttle tester is a scheduled task: it must be queued while the server runs and
        // removed by mcs stop.
        int tester = plugin.getThrottleTesterId();
        assertTrue(server.getScheduler().isQueued(tester));

        assertTrue(run("mcs stop").contains("Stopped server!"));
        assertFalse(server.getScheduler().isQueued(tester));
        // After the stop the port refuses connections, so the client throws instead of returning a
        // status.
        assertThrows(IOException.class, () -> get("/"));
        assertTrue(run("mcs stop").contains("Server is not running!"));
    }

    @Test
    void failedStartLeavesThePluginNotRunning() throws Exception {
        try (ServerSocket taken = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(run("mcs start").contains("Server could not start!"));
        }
        assertTrue(run("mcs status").contains("Running: false"));

        // SSL is turned on with no keystore created in the data folder, which must also make the
        // start fail and leave nothing listening.
        configure("use_ssl", true);
        assertTrue(run("mcs start").contains("Server could not start!"));
        assertThrows(IOException.class, () -> get("/"));
        assertTrue(run("mcs status").contains("Running: false"));
        assertTrue(run("mcs stop").contains("Server is not running!"));
    }

    @Test
    void reloadAppliesDebugAndProxy() throws Exception {
        // The file is edited directly rather than through configure, so the flags change only when
        // mcs reload reads the file.
        Path config = plugins.resolve("MCSON/config.yml");
        Files.writeString(config, Files.readString(config)
                .replace("debug: false", "debug: true").replace("proxy: false", "proxy: true"));
        assertFalse(MCSON.DEBUG || MCSON.PROXY);
        assertTrue(run("mcs reload").contains("Config has been reloaded!"));
        assertTrue(MCSON.DEBUG && MCSON.PROXY);
    }

    @Test
    void startServesHttpsWithKeystore() throws Exception {
        File keystore = plugins.resolve("MCSON/keystore.jks").toFile();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "mcson",
                "-keyalg", "RSA", "-keystore", keystore.getPath(), "-storetype", "JKS", "-storepass", "secret",
                "-keypass", "secret", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1").inheritIO().start().waitFor();
        // The test relies on the plugin reading keystore.jks from its data folder with this
        // password.
        configure("use_ssl", true);
        configure("keystore_passwd", "secret");
        run("mcs start");

        // The client trusts only the certificate in that keystore, so a completed handshake shows
        // the server presented it.
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            trusted.load(in, "secret".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpResponse<String> response = HttpClient.newBuilder().sslContext(ssl).build().send(
                HttpRequest.newBuilder(URI.create("https://127.0.0.1:" + port + "/")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertTrue(response.body().contains("MCSON API Server"));
    }

    @Test
    void disableStopsServerAndThrottleTasks() throws Exception {
        run("mcs start");
        // One authenticated command creates exactly one throttle task for its user key.
        post("/command?api_key=" + apiKey(), "{\"command\":\"mcs status\"}");
        // Copied so the task ids stay available after the shutdown.
        List<Integer> tasks = List.copyOf(plugin.getThrottleManager().getTasks().values());
        assertEquals(1, tasks.size());

        // Shutting the server down disables the plugin, which must close the port and dequeue both
        // the tester and the per-user task.
        server.shutdown();
        assertThrows(IOException.class, () -> get("/"));
        assertFalse(server.getScheduler().isQueued(plugin.getThrottleTesterId()));
        assertFalse(server.getScheduler().isQueued(tasks.get(0)));
    }
}
