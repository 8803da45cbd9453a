package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server that hosts the plug-in, kept in memory: it loads the plug-in
 * that plugin.yml names, lets players join, and runs BukkitRunnable timers on its ticks, which
 * only pass when advance is called.
 */
public class Server {
    private final File folder;
    private final List<Player> onlinePlayers = new ArrayList<Player>();
    private final List<Timer> timers = new ArrayList<Timer>();
    private long currentTick;

    /** folder is the server's working folder; plug-ins keep their data under its plugins folder. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Loads the class that plugin.yml names as main, gives it plugins/name and enables it. */
    public JavaPlugin enablePlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(new File(folder, "plugins"), (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name) {
        // Joining twice under one name adds a second Player here; a real server drops the earlier
        // login.
        Player player = new Player(name);
        onlinePlayers.add(player);
        return player;
    }

    public Collection<Player> getOnlinePlayers() {
        // A live list that callers can change, unlike Bukkit's read-only view.
        return onlinePlayers;
    }

    /** First run after delay ticks, then every period ticks until the task is cancelled. */
    public void scheduleTimer(BukkitRunnable task, long delay, long period) {
        timers.add(new Timer(task, currentTick + delay, period));
    }

    public void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Timer timer : new ArrayList<Timer>(timers)) {
                if (!timer.task.isCancelled() && timer.nextRun <= currentTick) {
                    timer.nextRun += timer.period;
                    timer.task.run();
                }
            }
            timers.removeIf(timer -> timer.task.isCancelled());
        }
    }

    private static class Timer {
        final BukkitRunnable task;
        long nextRun;
        final long period;

        Timer(BukkitRunnable task, long nextRun, long period) {
            this.task = task;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
