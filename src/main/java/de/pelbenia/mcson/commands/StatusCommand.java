/*
 * Handles /mcs status: after a mcson.status permission check it shows the running flag and the
 * request counters from the shared ServerStats.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.util.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class to process command /mcs status
 *
 */
public class StatusCommand extends BasicCommand {


    public StatusCommand(MCSON plugin) {
        super(plugin);
    }


    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("mcson.status")) {
            Message.sendLogoMsg(sender, "&cYou do not have permission!");
        } else {
            Message.sendLogoMsg(sender, "&2-----------------------");
            Message.sendLogoMsg(sender, "&2Current Server Status:");
            // Shows the plugin's flag, which is set by the start and stop subcommands.
            Message.sendLogoMsg(sender, "&aRunning: &6" + plugin.isApiServerRunning());
            // Counters come from the one ServerStats made when the plugin was constructed, so they
            // keep counting across stop and start.
            Message.sendLogoMsg(sender, "&aExecuted Requests: &6" + plugin.getServerStats().getCommands());
            Message.sendLogoMsg(sender, "&aFailed requests: &6" + plugin.getServerStats().getFails());
            Message.sendLogoMsg(sender, "&2-----------------------");
        }
    }

}
