/* Stand-in for the Bukkit API, not the real thing: a command that the console can run. */
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
