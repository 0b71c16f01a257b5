/* Stand-in for the Bukkit API, not the real thing: runs a plugin's command. */
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
