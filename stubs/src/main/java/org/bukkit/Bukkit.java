/* Stand-in for the Bukkit API, not the real thing: gives the plugins the running stand-in server. */
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }
}
