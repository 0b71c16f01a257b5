/*
 * Handles /mcs reload: after a mcson.reloadconfig permission check it rereads config.yml and
 * refreshes the static debug and proxy flags.
 */
package de.pelbenia.mcson.commands;

import de.pelbenia.mcson.MCSON;
import de.pelbenia.mcson.util.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class to process command /mcs reload
 *
 */
public class ReloadConfigCommand extends BasicCommand {


    public ReloadConfigCommand(MCSON plugin) {
        super(plugin);
    }


    @Override
    public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("mcson.reloadconfig")) {
            Message.sendLogoMsg(sender, "&cYou do not have permission!");
        } else {
            // Settings read at start time, such as port and use_ssl, take effect only the next
            // time the server is started.
            this.plugin.reloadConfig();
            // The static flags hold copies of the config, so they must be reread after
            // reloadConfig.
            MCSON.DEBUG = this.plugin.getConfig().getBoolean("debug");
            MCSON.PROXY = this.plugin.getConfig().getBoolean("proxy");
            Message.sendLogoMsg(sender, "&aConfig has been reloaded!");
        }
    }

}
