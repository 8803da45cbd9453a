package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for an online player. The UUID is derived from the name the way an offline-mode server
 * does, so a player who joins again under the same name keeps the same UUID.
 */
public class Player {
    private final String name;
    private final UUID uniqueId;
    private String playerListName;

    public Player(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.playerListName = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public void setPlayerListName(String name) {
        // Null is stored as is; Bukkit falls back to the player's name.
        playerListName = name;
    }

    public String getPlayerListName() {
        return playerListName;
    }
}
