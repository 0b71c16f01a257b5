package de.pelbenia.mcson.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * The {@code Message} class provides static methods to send formatted messages to senders.
 * 
 */
public class Message {
	
	/** The logo of the plugin which will be sent in front of a message. */
	public static final String LOGO = "&e&l[&r&bMCSON&e&l] &r";

	/**
	 * Sends a message to the given {@link CommandSender} with the plugin
	 * logo as prefix and replaced color codes.
	 * @param sender The sender that receives the message.
	 * @param message Message the user need to read.
	 * @see #replaceColors(String)
	 */
	public static void sendLogoMsg(CommandSender sender, String message) {
		// The logo is joined to the message before translation, so its codes and any codes in the
		// message are converted in one pass.
		sender.sendMessage(replaceColors(LOGO + message));
	}

	/**
	 * Sends the given message to the command sender with replaced color codes.
	 * @param sender The sender that receives the message.
	 * @param message Message the user need to read.
	 */
	public static void sendMsg(CommandSender sender, String message) {
		sender.sendMessage(replaceColors(message));
	}

	/**
	 * Returns the message with colors ({@code &}-{@code <colorCode>}) replaced by
	 * {@link ChatColor}.
	 * 
	 * @param message
	 *            Simple message as string without {@code ChatColor}.
	 * @return Converted string with {@code ChatColor}.
	 */
	public static String replaceColors(String message) {
		// Only an ampersand followed by a valid color or format code is converted, so a lone "&"
		// elsewhere in the text stays as it is.
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	/**
	 * Returns the message with colors ({@code &}-{@code <colorCode>}) replaced by
	 * {@link ChatColor}.
	 * <p>
	 * In addition you can specify which prefix should be used instead of
	 * {@code &}.
	 * 
	 * @param cc
	 *            Character defining the color. Normally this is {@code &}.
	 * @param message
	 *            Simple message as string without {@code ChatColor}.
	 * @return Converted string with {@code ChatColor}.
	 * @see #replaceColors(String)
	 */
	public static String replaceColors(char cc, String message) {
		// The given character takes the place of the ampersand as the marker for color codes.
		return ChatColor.translateAlternateColorCodes(cc, message);
	}

}
