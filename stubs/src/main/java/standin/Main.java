/*
 * Main class of the stand-in server, not a real Minecraft server: starts on a state file (first
 * argument, default state.json), loads the plugin jars in plugins/ and runs console lines as
 * commands until "stop" or the end of input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;

public class Main {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = Server.start(new File(args.length > 0 ? args[0] : "state.json"));
        File dir = new File("plugins");
        File[] jars = dir.listFiles((d, name) -> name.endsWith(".jar"));
        server.getPluginManager().loadPlugins(dir, jars == null ? List.of() : Arrays.asList(jars));
        System.out.println("Done. Type a command, or stop.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank() && !server.dispatchCommand(server.getConsoleSender(), line)) {
                System.out.println("Unknown command.");
            }
        }
        server.shutdown();
    }
}
