/*
 * Handles /mcs start: checks the mcson.start permission and the running flag, then creates the
 * ApiServer with the port and SSL setting from the config. It stores the server on the plugin and
 * starts the throttle tester, keeping its task id so stop and onDisable can cancel it.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.server.ApiServer;
import de.pelbenia.mcson.util.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class to process command /mcs start
 *
 */
public class StartCommand extends BasicCommand {


    public StartCommand(MCSON instance) {
        super(instance);
    }


    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("mcson.start")) {
            Message.sendLogoMsg(sender, "&cYou do not have permission!");
        } else {
            if (plugin.isApiServerRunning()) {
                Message.sendLogoMsg(sender, "&cServer already running!");
            } else {
                Message.sendLogoMsg(sender, "&aStarting server...");
                try {
                    // Port and use_ssl are read fresh on each start, so changes applied by a
                    // config reload take effect here.
                    ApiServer server = new ApiServer(plugin, plugin.getConfig().getInt("port"), plugin.getConfig().getBoolean("use_ssl"));
                    plugin.setApiServer(server);
                    // Set only once the server is built, so a failed start leaves it not running.
                    plugin.setApiServerRunning(true);
                    // Runs only after the server was built without an exception.
                    plugin.setThrottleTesterId(plugin.getThrottleManager().startThrottleTester());
                } catch (Exception e) {
                    Message.sendLogoMsg(sender, "&cServer could not start!");
                    e.printStackTrace();
                }
            }
        }
    }

}
