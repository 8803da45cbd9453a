package org.inventivetalent.glow;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stand-in for the GlowAPI plug-in, which sends each viewer the glow of other players. Here it
 * keeps, per glowing player, the color each viewer sees, standing for what that viewer's game
 * shows.
 */
public class GlowAPI {
    public enum Color {
        BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, PURPLE, YELLOW, WHITE, NONE
    }

    private static final Map<Player, Map<Player, Color>> seenBy = new HashMap<Player, Map<Player, Color>>();

    /** A null color stops the glow for that viewer. */
    public static void setGlowing(Player player, Color color, Player viewer) {
        if (!seenBy.containsKey(player)) {
            seenBy.put(player, new HashMap<Player, Color>());
        }
        if (color == null) {
            seenBy.get(player).remove(viewer);
        } else {
            seenBy.get(player).put(viewer, color);
        }
    }

    /** Null when the viewer sees no glow on the player. */
    public static Color getGlowColor(Player player, Player viewer) {
        return seenBy.containsKey(player) ? seenBy.get(player).get(viewer) : null;
    }
}
