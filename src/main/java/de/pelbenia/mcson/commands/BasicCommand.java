/*
 * Base type for the mcs subcommands: each subclass gets the plugin instance and does all of its
 * own permission checks and messages in onCommand.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Abstract class to give all Commands the same structure
 *
 */
public abstract class BasicCommand {

    /**
     * Shared by subclasses to reach config, scheduler and server state.
     */
    protected MCSON plugin;


    /**
     * Constructor of this class
     * @param plugin    {MCSON Plugin Instance}
     */
    public BasicCommand(MCSON plugin) {
        this.plugin = plugin;
    }


    /**
     * Abstract function to process a command
     * @param sender    {CommandSender} Sender of the command, mostly a Player or the CommandBlock
     * @param command   {Command} Bukkit's command class
     * @param label     {String} Actual command
     * @param args      {String[]} Possible arguments of the command
     */
    public abstract void onCommand(CommandSender sender, Command command, String label, String[] args);

}
