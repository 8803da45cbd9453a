/*
 * Manages the plugin's main settings file, Config.yml in the data folder. onEnable must run first:
 * it sets the file path, copies the bundled default file on first start and loads it into the
 * shared config field that other code reads. reload re-reads the file from disk, and update writes
 * the in-memory values back to it.
 */
package me.GarsaLin.eGlow.Configs;

import java.io.File;

import me.GarsaLin.eGlow.EGlow;
import me.GarsaLin.eGlow.Reference;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class EGlowMainConfig {
    public static YamlConfiguration config;
    public static File configf;

    public static void onEnable() {
        configf = new File(EGlow.instance.getDataFolder(), "Config.yml");

        try {
            if (!EGlow.instance.getDataFolder().exists()) {
                EGlow.instance.getDataFolder().mkdirs();
            }

            if (!configf.exists()) {
                Bukkit.getConsoleSender().sendMessage(Reference.chatColor("&f[&eeGlow&f] &aConfig.yml not found, creating!"));
                configf.getParentFile().mkdirs();

                // Copies the bundled Config.yml out as it is; false means an existing file would
                // not be overwritten.
                EGlow.instance.saveResource("Config.yml", false);
            } else {
                Bukkit.getConsoleSender().sendMessage(Reference.chatColor("&f[&eeGlow&f] &aConfig.yml found! Loading!"));
            }

            config = YamlConfiguration.loadConfiguration(configf);
            config.load(configf);
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Reference.chatColor("&f[&eeGlow&f] &cError trying to load the main config!"));
            e.printStackTrace();
        }
    }

    /**
     * Discards any unsaved in-memory changes, and relies on configf having been set by onEnable.
     */
    public static void reload() {
        config = YamlConfiguration.loadConfiguration(configf);
        try {
            config.load(configf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update() {
        try {
            config.save(configf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
