package me.GarsaLin.eGlow.Utils;

import org.bukkit.entity.Player;

public class VaultUtil {
    /**
     * Colors the player's tab-list name to follow the glow that the player currently shows.
     */
    public static void updatePlayerTabName(Player player) {
        // The list name is replaced outright, so it shows exactly what getGlowColorText returns.
        player.setPlayerListName(GlowUtil.getGlowColorText(player));
    }
}
