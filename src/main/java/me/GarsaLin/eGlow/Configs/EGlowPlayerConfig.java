/*
 * Stores each player's preferences in a YAML file named after their UUID under the PlayerData
 * folder. onEnable creates that folder. Every getter and setter then rebuilds the player's path
 * into the shared playerConfig field and calls getPlayerConfig, which creates the file with
 * defaults when it is missing and loads a fresh copy from disk. Setters change one key and save
 * straight back to playerConfig, so nothing is cached between calls and each read reflects the
 * last save.
 */
package me.GarsaLin.eGlow.Configs;

import java.io.File;
import java.io.IOException;

import me.GarsaLin.eGlow.EGlow;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EGlowPlayerConfig {
    /**
     * Shared by every method and overwritten on each call, so it holds only the most recently
     * built player path.
     */
    static File playerFolder, playerConfig;


    public static void onEnable() {
        playerFolder = new File(EGlow.instance.getDataFolder() + File.separator + "PlayerData");

        /*
         * Checking if playerdata folder exists
         * if not then create it
         */
        if (!playerFolder.exists()) {
            playerFolder.mkdirs();
        }
    }

    /**
     * Writes a new file only when none exists, leaving existing preferences untouched.
     */
    public static void createPlayerConfig(Player player){
        String uuid = player.getUniqueId().toString();
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + uuid + ".yml");

        if (!playerConfig.exists()) {
            // With no file yet, this starts from an empty configuration, so only the defaults
            // below end up saved.
            YamlConfiguration config = YamlConfiguration.loadConfiguration(playerConfig);

            config.options().header("This file contains personal preferences from a player. Please do NOT change these.");

            config.addDefault("GlowOnJoin", true);
            config.addDefault("ActiveOnQuit", false);
            config.addDefault("LastType", "none");

            /*
             * Copying defaults above and saving file
             */
            config.options().copyDefaults(true);
            try {
                // If this save fails, the file stays absent, so the next call tries to create it
                // again and the flag reads return false.
                config.save(playerConfig);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static YamlConfiguration getPlayerConfig(Player player) {
        String uuid = player.getUniqueId().toString();

        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + uuid + ".yml");

        if (playerConfig.exists()) {
            return YamlConfiguration.loadConfiguration(playerConfig);
        }

        // This call assigns playerConfig again to the same path, so the load below reads the file
        // it has just created.
        createPlayerConfig(player);
        return YamlConfiguration.loadConfiguration(playerConfig);
    }

    public static boolean getGlowOnJoin(Player player){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);

        return config.getBoolean("GlowOnJoin");
    }

    public static void switchGlowOnJoin(Player player){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);
        // Reads false when the key is missing, so a file without GlowOnJoin switches to true.
        boolean status = config.getBoolean("GlowOnJoin");

        if (status) {
            config.set("GlowOnJoin", false);
        } else {
            config.set("GlowOnJoin", true);
        }

        try {
            // Saves to playerConfig, which getPlayerConfig has just set to this player's path.
            config.save(playerConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setLastType(Player player, String Type){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);

        config.set("LastType", Type);

        try {
            config.save(playerConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getLastType(Player player){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);

        // A file without LastType reads as "none", the default createPlayerConfig writes.
        return config.getString("LastType", "none").toLowerCase();
    }

    /**
     * Derives the speed from the stored LastType, checking "slow" before "fast". For example,
     * "redslow" gives slow and "redfast" gives fast, while "none" or any value matching neither
     * falls back to slow.
     */
    public static String getLastSpeed(Player player) {
        String lastType = getLastType(player);

        if(lastType.equals(null) || lastType.isEmpty()) {
            return "slow";
        }

        if (lastType.contains("slow")) {
            return "slow";
        }else if (lastType.contains("fast")) {
            return "fast";
        }

        return "slow";
    }

    public static void setActiveOnQuit(Player player, boolean status){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);

        config.set("ActiveOnQuit", status);

        try {
            config.save(playerConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean getActiveOnQuit(Player player){
        playerConfig = new File(EGlow.instance.getDataFolder() + File.separator + "/PlayerData/" + File.separator + player.getUniqueId().toString() + ".yml");

        YamlConfiguration config = getPlayerConfig(player);

        return config.getBoolean("ActiveOnQuit");
    }
}
