/* Stand-in for the Bukkit API, not the real thing: marks a class that listens to events. */
package org.bukkit.event;

public interface Listener {
}
