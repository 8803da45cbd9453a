package me.GarsaLin.eGlow;

import java.io.File;

import me.GarsaLin.eGlow.Utils.GlowUtil;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.inventivetalent.glow.GlowAPI;

/**
 * Starts eGlow on the stand-in server in this folder, lets Alice and Bob join and calls the
 * plug-in's glow calls as its commands would, printing what Bob sees of Alice as ticks pass.
 */
public class Example {
    /**
     * Uses the working folder, so the configs are copied there on the first run and reused after.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.enablePlugin();
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");

        // Empty effect and speed give a steady glow.
        GlowUtil.activateGlow(alice, "red", "", "");
        show(server, "red", alice, bob);
        GlowUtil.activateGlow(alice, "purple", "blink", "slow");
        show(server, "purple blink slow", alice, bob);
        // With rainbow the second argument is the speed.
        GlowUtil.activateGlow(alice, "rainbow", "fast", "");
        show(server, "fast rainbow", alice, bob);
        // Section signs are shown as & so the codes can be read on the console.
        System.out.println("label: " + GlowUtil.getGlowingColor(alice).replace('\u00A7', '&'));
        GlowUtil.disableGlow(alice);
        show(server, "disabled", alice, bob);
        // With no arguments the type last saved for the player is restored.
        GlowUtil.activateGlow(alice);
        show(server, "restored " + GlowUtil.glowingPlayers.get(alice), alice, bob);
        GlowUtil.disableGlow(alice);
        show(server, "disabled", alice, bob);
    }

    /** Samples what the viewer sees every 10 ticks over eight samples. */
    private static void show(Server server, String what, Player player, Player viewer) {
        StringBuilder seen = new StringBuilder();
        // Eight samples of 10 ticks span 80 ticks; with the shipped SlowDelay of 2 a slow blink
        // flips every second sample.
        for (int sample = 0; sample < 8; sample++) {
            server.advance(10);
            GlowAPI.Color color = GlowAPI.getGlowColor(player, viewer);
            seen.append(sample == 0 ? "" : ", ").append(color == null ? "-" : color.toString());
        }
        System.out.println(what + ": " + viewer.getName() + " sees " + player.getName() + " " + seen
                + "; tab-list name " + player.getPlayerListName().replace('\u00A7', '&'));
    }
}
