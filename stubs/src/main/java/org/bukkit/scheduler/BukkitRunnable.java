package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's BukkitRunnable: a repeating task on the stand-in server's ticks.
 */
public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().scheduleTimer(this, delay, period);
    }

    public void cancel() {
        // Works before the task is scheduled; Bukkit throws IllegalStateException then.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
