package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's plug-in type, which timers are scheduled for.
 */
public interface Plugin {
}
