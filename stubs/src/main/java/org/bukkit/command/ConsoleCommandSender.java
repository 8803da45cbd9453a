package org.bukkit.command;

import org.bukkit.ChatColor;

/**
 * Stand-in for the server console: prints each message as a line, without its color codes.
 */
public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }
}
