/*
 * Handles /mcs stop: after a mcson.stop permission check and a running check it cancels the
 * throttle tester task, stops the ApiServer and clears the running flag.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.util.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class to process command /mcs stop
 *
 */
public class StopCommand extends BasicCommand {


    public StopCommand(MCSON instance) {
        super(instance);
    }


    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("mcson.stop")) {
            Message.sendLogoMsg(sender, "&cYou do not have permission!");
        } else {
            if (!plugin.isApiServerRunning()) {
                Message.sendLogoMsg(sender, "&cServer is not running!");
            } else {
                Message.sendLogoMsg(sender, "&aStopping the server...");
                // The tester is cancelled only while the scheduler still has it queued.
                if (plugin.getServer().getScheduler().isQueued(plugin.getThrottleTesterId())) {
                    plugin.getServer().getScheduler().cancelTask(plugin.getThrottleTesterId());
                }
                plugin.getApiServer().stop();
                // Cleared after stop() returns, so onDisable will not stop the same server again.
                plugin.setApiServerRunning(false);
                Message.sendLogoMsg(sender, "&aStopped server!");
            }
        }
    }

}
