package me.GarsaLin.eGlow;

import org.bukkit.ChatColor;

public class Reference {
    /**
     * Periods of blink and rainbow effects in units of 10 ticks, set from Config.yml when the
     * plug-in enables.
     */
    public static int slowDelay;
    /**
     * The shipped Config.yml gives 2 here and 1 for fast, so 20 and 10 ticks.
     */
    public static int fastDelay;

    /**
     * Only & followed by a color code character changes; other & signs stay as written.
     */
    public static String chatColor(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
