package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

/**
 * Stand-in for Bukkit's static entry point: hands out the stand-in server that was started last
 * and its console.
 */
public final class Bukkit {
    static Server server;
    private static final ConsoleCommandSender console = new ConsoleCommandSender();

    public static Server getServer() {
        // The server built last; real Bukkit lets the server be set only once.
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
