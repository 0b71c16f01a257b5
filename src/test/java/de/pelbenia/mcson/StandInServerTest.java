package de.pelbenia.mcson;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on the sample state and lets it load MCSON from its class folder, as
 * it loads a plugin jar; the data folder is plugins/MCSON in a temporary folder.
 */
abstract class StandInServerTest {

    @TempDir
    Path plugins;
    Server server;
    MCSON plugin;
    int port;
    /**
     * HTTP/1.1 is forced, because the default client would otherwise try an HTTP/2 upgrade on
     * plain http.
     */
    HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    List<String> said = new ArrayList<>();
    CommandSender sender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            // Removes each section sign together with the formatting character after it, so tests
            // compare plain text.
            said.add(message.replaceAll("\u00A7.", ""));
        }

        @Override
        public boolean hasPermission(String permission) {
            // Grants every permission, so commands are never refused for lack of one.
            return true;
        }
    };

    @BeforeEach
    void startServer() throws Exception {
        server = Server.start(new File("../stubs/state.json"));
        File classes = new File(MCSON.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        server.getPluginManager().loadPlugins(plugins.toFile(), List.of(classes));
        plugin = (MCSON) server.getPluginManager().getPlugin("MCSON");
        // Port 0 lets the system pick a free port; the socket is closed again before MCSON binds
        // it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // configure ends with mcs reload, so the port applies to the next mcs start.
        configure("port", port);
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
    }

    /** Runs a console line and returns what the sender was told. */
    String run(String line) {
        // Cleared first, so the result holds only this line's output.
        said.clear();
        server.dispatchCommand(sender, line);
        return String.join("\n", said);
    }

    HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path));
    }

    HttpResponse<String> get(String path) throws Exception {
        return send(request(path));
    }

    HttpResponse<String> post(String path, String body) throws Exception {
        return send(request(path).POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    /** Sets a key in config.yml and runs mcs reload. */
    void configure(String key, Object value) {
        // The value is set, saved and then reloaded, so the plugin's settings and static flags
        // take it up just as they would after an edit to the file.
        plugin.getConfig().set(key, value);
        plugin.saveConfig();
        run("mcs reload");
    }

    String apiKey() {
        return plugin.getConfig().getString("api_key");
    }
}
