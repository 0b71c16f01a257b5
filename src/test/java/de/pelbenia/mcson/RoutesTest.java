/*
 * Exercises each HTTP route against the sample state that the server loads, with the API started
 * before every test. Answers are checked by status code and a substring of the body, so the
 * expected fragments depend on the field order of the serialized models. Several tests cover the
 * middleware chain: api_key checks answering 401, the trusted-IP check that reads X-Real-IP when
 * proxy is on, the lockout after five commands, and debug logging. Path parameters carry a leading
 * $, as in /players/$Steve.
 */
package de.pelbenia.mcson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelbenia.mcson.server.ThrottleManager;
import de.pelbenia.mcson.util.UserKey;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The HTTP routes over the ApiServer that mcs start builds, and the middlewares they rest on.
 */
class RoutesTest extends StandInServerTest {

    @BeforeEach
    void startApi() {
        run("mcs start");
    }

    /**
     * The body is passed as the failure message, so a mismatch shows what the server sent.
     */
    void assertAnswer(int status, String expected, HttpResponse<String> response) {
        assertEquals(status, response.statusCode(), response.body());
        assertTrue(response.body().contains(expected), response.body());
    }

    @Test
    void main() throws Exception {
        assertAnswer(200, "{\"name\":\"MCSON API Server\",\"version\":\"1.0\",\"status\":\"success\"}", get("/"));
    }

    @Test
    void onlinePlayers() throws Exception {
        // Alex is the last of two online players, so the fragment closes the players array right
        // before amount.
        assertAnswer(200, "{\"name\":\"Alex\",\"uuid\":\"ec561538-f3fd-461d-aff5-086b22154bce\"}],\"amount\":2", get("/players"));
    }

    @Test
    void playerWithInventoryNeedsKey() throws Exception {
        String body = get("/players/$Steve?api_key=" + apiKey()).body();
        for (String part : List.of("\"gamemode\":\"SURVIVAL\"", "\"money\":250.75", "\"x\":12.6", "\"displayName\":\"Excalibur\"",
                "\"enchantments\":{", "\"potionMeta\":\"SPEED\"", "\"skullMeta\":\"Alex\"", "IRON_HELMET", "SHIELD")) {
            assertTrue(body.contains(part), part + " in " + body);
        }
        // A wrong key gives 401; an unknown player with a valid key gives 400 instead.
        assertAnswer(401, "wrongOrMissingApiKey", get("/players/$Steve?api_key=wrong"));
        assertAnswer(400, "playerDoesNotExist", get("/players/$Herobrine?api_key=" + apiKey()));
    }

    @Test
    void worlds() throws Exception {
        // The nether reports playerAmount 1, and worldWithPlayers shows that player is Alex.
        assertAnswer(200, "{\"name\":\"world_nether\",\"environment\":\"NETHER\",\"playerAmount\":1}", get("/worlds"));
    }

    @Test
    void worldWithPlayers() throws Exception {
        assertAnswer(200, "\"players\":[{\"name\":\"Alex\"", get("/worlds/$world_nether"));
        // the_end is not a world in the sample state, so the route answers 400.
        assertAnswer(400, "worldDoesNotExist", get("/worlds/$the_end"));
    }

    @Test
    void plugins() throws Exception {
        // MCSON lists itself among the plugins, with version 1.0.
        assertAnswer(200, "{\"name\":\"MCSON\",\"version\":\"1.0\"}", get("/plugins"));
    }

    @Test
    void plugin() throws Exception {
        assertAnswer(200, "\"mainClass\":\"de.pelbenia.mcson.MCSON\",\"authors\":[\"ExampleDev\"]", get("/plugins/$MCSON"));
        assertAnswer(400, "pluginDoesNotExist", get("/plugins/$Essentials"));
    }

    @Test
    void bans() throws Exception {
        assertAnswer(200, "\"target\":\"Griefer\",\"source\":\"Steve\",\"reason\":\"Burned the village\"", get("/bans"));
    }

    @Test
    void whitelist() throws Exception {
        assertAnswer(200, "{\"activated\":true,\"players\":[{\"name\":\"Steve\"", get("/whitelist"));
    }

    @Test
    void operators() throws Exception {
        assertAnswer(200, "{\"operators\":[{\"name\":\"Steve\",", get("/operators"));
    }

    @Test
    void serverNeedsKey() throws Exception {
        // These counts come from the sample state: two online players, two worlds and two plugins.
        assertAnswer(200, "\"motd\":\"A Minecraft Server\",\"onlineMode\":true,\"onlinePlayers\":2,\"maxPlayers\":20,"
                + "\"worldAmount\":2,\"pluginAmount\":2", get("/server?api_key=" + apiKey()));
        assertAnswer(401, "wrongOrMissingApiKey", get("/server"));
    }

    @Test
    void commandRunsOnTheConsole() throws Exception {
        // The command runs on the console, whose output goes to System.out, so System.out is
        // captured and then restored in finally even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            assertAnswer(200, "commandExecuted", post("/command?api_key=" + apiKey(), "{\"command\":\"mcs status\"}"));
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("Running: true"));
    }

    @Test
    void commandBodyErrors() throws Exception {
        String path = "/command?api_key=" + apiKey();
        // An empty body gives missingArgument, cut-off JSON gives invalidJsonBody, an object
        // without command gives missingCommand, and a command the server does not know gives
        // unknownCommand.
        assertAnswer(400, "missingArgument", post(path, ""));
        assertAnswer(400, "invalidJsonBody", post(path, "{\"command\":"));
        assertAnswer(400, "missingCommand", post(path, "{}"));
        assertAnswer(400, "unknownCommand", post(path, "{\"command\":\"fly away\"}"));
    }

    @Test
    void unknownPathOrMethod() throws Exception {
        assertAnswer(404, "Route not found", get("/nothing"));
        // An unregistered method on a known path also answers 404.
        assertAnswer(404, "Route not found", send(request("/players").DELETE()));
    }

    /**
     * The server is rebuilt for each test, so the counters start at zero. GET / succeeds and
     * /server without a key fails, so each counter rises by exactly one.
     */
    @Test
    void requestCountsInStatus() throws Exception {
        get("/");
        get("/server");
        String status = run("mcs status");
        assertTrue(status.contains("Executed Requests: 1") && status.contains("Failed requests: 1"), status);
    }

    @Test
    void ipCheckTakesProxyHeader() throws Exception {
        configure("proxy", true);
        String path = "/command?api_key=" + apiKey();
        String body = "{\"command\":\"mcs status\"}";
        assertAnswer(200, "commandExecuted", send(request(path).header("X-Real-IP", "127.0.0.1")
                .POST(HttpRequest.BodyPublishers.ofString(body))));
        assertAnswer(401, "ipAddressIsNotTrusted", send(request(path).header("X-Real-IP", "10.0.0.7")
                .POST(HttpRequest.BodyPublishers.ofString(body))));
        assertAnswer(401, "ipAddressIsNotTrusted", post(path, body));
    }

    @Test
    void throttleLocksOutTheSixthCommand() throws Exception {
        String path = "/command?api_key=" + apiKey();
        for (int i = 0; i < 5; i++) {
            assertAnswer(200, "commandExecuted", post(path, "{\"command\":\"mcs status\"}"));
        }
        // The sixth command within the window is refused with the full 60-second lock.
        assertAnswer(403, "tooManyAttempts:60s", post(path, "{\"command\":\"mcs status\"}"));
        // The seventh is still refused, but some seconds may have passed, so only the prefix is
        // checked; both refusals count as failed requests.
        assertAnswer(403, "tooManyAttempts:", post(path, "{\"command\":\"mcs status\"}"));
        assertTrue(run("mcs status").contains("Failed requests: 2"));
    }

    @Test
    void lockOutReportsAllSecondsLeft() {
        ThrottleManager throttle = plugin.getThrottleManager();
        // The user key is built from path, method and IP, the same parts as a real /command call
        // from localhost.
        UserKey key = new UserKey("/command", "POST", "127.0.0.1");
        throttle.lockOut(key, 300);
        // The lock is checked right after it is set, so the answer must still be the full 300
        // seconds.
        assertEquals(300, throttle.isLockedOut(key));
    }

    @Test
    void debugLogsEachRequest() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects every message from the plugin's logger; debug lines begin with two spaces.
        plugin.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        get("/");
        // With debug off, no URI line is logged.
        assertFalse(logged.contains("  URI: /"));
        configure("debug", true);
        get("/worlds?page=2");
        // The query string is logged on its own line, so the URI line holds only the path.
        assertTrue(logged.contains("  URI: /worlds") && logged.contains("  Query Parameter: page=2"), logged.toString());
    }
}
