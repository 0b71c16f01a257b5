/*
 * Bukkit executor for the mcs command. It maps subcommand names to BasicCommand objects and sends
 * each call to the one named by the first argument. With no arguments it shows a plugin info box,
 * and an unknown name gets an error message. It always returns true, so Bukkit never prints the
 * command's usage text.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.util.Message;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * CommandHandler class to implement the CommandExecutor to forward all command calls to the subcommand executor
 *
 */
public class CommandHandler implements CommandExecutor {

    /**
     * Keyed by exact subcommand name; lookups are case-sensitive, so "Start" does not match
     * "start".
     */
    private HashMap<String, BasicCommand> commandsRegistry_ = new HashMap<>();

    private MCSON plugin_;


    /**
     * Constructor of this class
     * @param plugin    {MCSON Plugin Instance}
     */
    public CommandHandler(MCSON plugin) {
        this.plugin_ = plugin;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // A bare /mcs is checked against mcson.info here; subcommands check their own permissions.
        if (args.length == 0) {
            if (!sender.hasPermission("mcson.info")) {
                Message.sendLogoMsg(sender, "&cNo Permission!");
                return true;
            }
            Message.sendMsg(sender, "&7+--------------------[&cWebAdmin&7]--------------------+");
            Message.sendMsg(sender, "&7Author: &cExampleDev");
            Message.sendMsg(sender, "&7Version:&c " + this.plugin_.getDescription().getVersion());
            Message.sendMsg(sender, "&7Commands: &cType /help for a list of routes.");
            Message.sendMsg(sender, "&7+--------------------------------------------------+");
            return true;
        }
        // The whole args array is passed on, so args[0] in the subcommand is still its own name.
        if (this.exists(args[0])) {
            this.getExecutor(args[0]).onCommand(sender, cmd, label, args);
            return true;
        }
        // Also reached when args[0] differs only in letter case from a registered name.
        Message.sendLogoMsg(sender, "&7Unknown Command");
        Message.sendLogoMsg(sender, "&cType /help for help.");
        return true;
    }


    /**
     * Function to register a new subcommand
     * @param subcommand        {String} Name of the subcommand, this will call the class to process this command
     * @param basicCommand      {BasicCommand} Instance of the class, which will execute this command
     */
    public void registerNewCommand(String subcommand, BasicCommand basicCommand) {
        // A second registration under the same name replaces the first.
        commandsRegistry_.put(subcommand, basicCommand);
    }


    /**
     * Function to check, if a subcommand with the given name already exists
     * @param subcommand    {String} Name of the subcommand
     * @return  {boolean} True, when the subcommand exists, otherwise false
     */
    public boolean exists(String subcommand) {
        return commandsRegistry_.containsKey(subcommand);
    }


    /**
     * Function to get the BasicCommand object of the given name
     * @param subcommand    {String} Name of the subcommand
     * @return  {BasicCommand|null} BasicCommand class, which processes the subcommand, otherwise null on failure
     */
    public BasicCommand getExecutor(String subcommand) {
        return commandsRegistry_.get(subcommand);
    }

}
