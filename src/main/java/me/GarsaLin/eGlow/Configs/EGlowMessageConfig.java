/*
 * Copies the bundled Messages.yml into the plug-in's data folder on first start and reports to the
 * console whether it was copied or found. It then reads the four effect words into static fields
 * that the glow labels read afterwards.
 */
package me.GarsaLin.eGlow.Configs;

import java.io.File;

import me.GarsaLin.eGlow.EGlow;
import me.GarsaLin.eGlow.Reference;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the words of Messages.yml as shared static state, with their & codes already turned into
 * color codes. Runs after EGlowMainConfig.onEnable, which makes the data folder.
 */
public class EGlowMessageConfig {
    public static String textBlinking, textSlow, textFast, textRainbow;

    public static void onEnable() {
        File messagesf = new File(EGlow.instance.getDataFolder(), "Messages.yml");

        if (!messagesf.exists()) {
            Bukkit.getConsoleSender().sendMessage(Reference.chatColor("&f[&eeGlow&f] &aMessages.yml not found, creating!"));
            // false keeps a copy already on disk; the exists check above already keeps edited
            // files from being replaced.
            EGlow.instance.saveResource("Messages.yml", false);
        } else {
            Bukkit.getConsoleSender().sendMessage(Reference.chatColor("&f[&eeGlow&f] &aMessages.yml found! Loading!"));
        }

        YamlConfiguration messages = YamlConfiguration.loadConfiguration(messagesf);
        // Each & code becomes a section-sign color code here, so '&5Flashing' is stored as the
        // section sign followed by '5Flashing'.
        textBlinking = Reference.chatColor(messages.getString("TextBlinking"));
        textSlow = Reference.chatColor(messages.getString("TextSlow"));
        textFast = Reference.chatColor(messages.getString("TextFast"));
        textRainbow = Reference.chatColor(messages.getString("TextRainbow"));
    }
}
