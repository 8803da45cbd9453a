/*
 * Drives GlowUtil with two players and reads, through GlowAPI, what each viewer sees, advancing
 * ticks by hand. The tests cover plain, blink and rainbow effects, their timing, the labels and
 * tab-list names, and restoring the last saved type. slow and fast are the configured delays times
 * ten ticks. The timing tests need slow to be larger than fast, since one step advances by slow -
 * fast - 1.
 */
package me.GarsaLin.eGlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import me.GarsaLin.eGlow.Configs.EGlowPlayerConfig;
import me.GarsaLin.eGlow.Utils.GlowUtil;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.inventivetalent.glow.GlowAPI;
import org.inventivetalent.glow.GlowAPI.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    private Player alice, bob;
    private int slow, fast;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot());
        server.enablePlugin();
        alice = server.join("Alice");
        bob = server.join("Bob");
        // Reference keeps delays in units of 10 ticks; with the bundled 2 and 1 that is 20 and 10
        // ticks.
        slow = Reference.slowDelay * 10;
        fast = Reference.fastDelay * 10;
    }

    /** GlowUtil's state is static: stop every glow and let the timers end before the next test. */
    @After
    public void stop() {
        // A copy of the keys is looped over because disableGlow is expected to remove entries from
        // glowingPlayers.
        for (Player player : new ArrayList<Player>(GlowUtil.glowingPlayers.keySet())) {
            GlowUtil.disableGlow(player);
        }
        server.advance(2 * slow);
    }

    private Color seenByBob() {
        return GlowAPI.getGlowColor(alice, bob);
    }

    @Test
    public void plainGlowIsSeenByEveryViewerAndColorsTheTabName() {
        GlowUtil.activateGlow(alice, "RED", "", "");
        assertEquals(Color.RED, seenByBob());
        // A plain glow is also set with the glowing player as the viewer.
        assertEquals(Color.RED, GlowAPI.getGlowColor(alice, alice));
        assertEquals("red", EGlowPlayerConfig.getLastType(alice));
        assertTrue(GlowUtil.glowingStatus(alice));
        // The tab name carries the glow's color code, c for red, and falls back to f once the glow
        // is disabled.
        assertEquals("\u00A7cAlice", alice.getPlayerListName());

        GlowUtil.activateGlow(alice, "pink", "", "");
        // pink is expected to map to GlowAPI's PURPLE.
        assertEquals(Color.PURPLE, seenByBob());

        // none is accepted as a color and clears the glow for every viewer, the player included.
        GlowUtil.activateGlow(alice, "none", "", "");
        assertNull(seenByBob());
        assertNull(GlowAPI.getGlowColor(alice, alice));

        GlowUtil.activateGlow(alice, "aqua", "", "");
        GlowUtil.disableGlow(alice);
        assertNull(seenByBob());
        assertFalse(GlowUtil.glowingStatus(alice));
        assertEquals("\u00A7fAlice", alice.getPlayerListName());
    }

    @Test
    public void blinkFlipsEverySlowOrFastPeriod() {
        GlowUtil.activateGlow(alice, "red", "blink", "slow");
        GlowUtil.activateGlow(bob, "blue", "blink", "fast");
        // Both blinks are expected to be lit after the first tick.
        server.advance(1);
        assertEquals(Color.RED, seenByBob());
        assertEquals(Color.BLUE, GlowAPI.getGlowColor(bob, alice));
        assertEquals("\u00A7cAlice", alice.getPlayerListName());

        // Tick 1 + fast (11 with the defaults): Bob's fast blink is off while Alice's slow one is
        // still lit.
        server.advance(fast);
        assertEquals(Color.RED, seenByBob());
        assertNull(GlowAPI.getGlowColor(bob, alice));

        // This reaches tick slow (20), one tick before Alice's first flip at tick slow + 1.
        server.advance(slow - fast - 1);
        assertEquals(Color.RED, seenByBob());
        server.advance(1);
        assertNull(seenByBob());
        assertEquals("\u00A7fAlice", alice.getPlayerListName());
        // She lights again one slow period later, at tick 2 * slow + 1.
        server.advance(slow);
        assertEquals(Color.RED, seenByBob());
    }

    @Test
    public void purpleBlinkShowsDarkPurple() {
        GlowUtil.activateGlow(alice, "red", "", "");
        GlowUtil.activateGlow(alice, "purple", "blink", "slow");
        server.advance(1);
        // With blink, purple is expected to show as DARK_PURPLE, whereas plain pink shows PURPLE.
        assertEquals(Color.DARK_PURPLE, seenByBob());
        server.advance(slow);
        assertNull(seenByBob());
    }

    @Test
    public void wrongArgumentsChangeNothing() {
        // sparkle is not an effect and medium is not a speed, so neither call may start a glow or
        // store a last type.
        GlowUtil.activateGlow(alice, "red", "sparkle", "");
        GlowUtil.activateGlow(alice, "rainbow", "medium", "");
        // Waiting a slow period lets any timer that had been started run at least once.
        server.advance(slow);
        assertFalse(GlowUtil.glowingStatus(alice));
        assertEquals("none", EGlowPlayerConfig.getLastType(alice));
        assertNull(seenByBob());
    }

    @Test
    public void rainbowStepsThroughSevenColors() {
        GlowUtil.activateGlow(alice, "rainbow", "fast", "");
        server.advance(1);
        // Rainbow fast moves one step every fast period, through seven colors and back to red on
        // the eighth sample.
        for (Color color : new Color[] {Color.RED, Color.GOLD, Color.YELLOW, Color.GREEN, Color.AQUA, Color.BLUE, Color.PURPLE, Color.RED}) {
            assertEquals(color, seenByBob());
            server.advance(fast);
        }
    }

    @Test
    public void switchingEffectsStopsTheOldOneAndDisableEndsAll() {
        GlowUtil.activateGlow(alice, "red", "blink", "slow");
        // Tick 1 + slow is the blink's first off flip, so the rainbow takes over while the blink
        // is dark.
        server.advance(1 + slow);
        GlowUtil.activateGlow(alice, "rainbow", "fast", "");
        // Every tick over three slow periods is checked, so a leftover blink timer turning Alice
        // off would show as null.
        for (int tick = 0; tick < 3 * slow; tick++) {
            server.advance(1);
            assertNotNull(seenByBob());
        }

        GlowUtil.disableGlow(alice);
        // No timer may turn the glow back on after disable.
        for (int tick = 0; tick < 2 * slow; tick++) {
            server.advance(1);
            assertNull(seenByBob());
        }

        // Both timers have ended, so a new blink starts its own timer and lights up on the next tick.
        server.advance(3);
        GlowUtil.activateGlow(alice, "red", "blink", "slow");
        server.advance(1);
        assertEquals(Color.RED, seenByBob());
    }

    @Test
    public void lastTypeIsRestored() {
        // The saved type joins effect, color and speed; activateGlow with no arguments reads it
        // back.
        EGlowPlayerConfig.setLastType(alice, "blinkdarkbluefast");
        GlowUtil.activateGlow(alice);
        server.advance(1);
        assertEquals(Color.DARK_BLUE, seenByBob());
        server.advance(fast);
        assertNull(seenByBob());

        EGlowPlayerConfig.setLastType(alice, "slowrainbow");
        GlowUtil.activateGlow(alice);
        // glowingPlayers records the restored type exactly as saved.
        assertEquals("slowrainbow", GlowUtil.glowingPlayers.get(alice));
        // A slow rainbow moves from red to gold one slow period after its first tick.
        server.advance(1 + slow);
        assertEquals(Color.GOLD, seenByBob());

        EGlowPlayerConfig.setLastType(alice, "aqua");
        GlowUtil.activateGlow(alice);
        // A plain saved color shows at once, with no tick needed.
        assertEquals(Color.AQUA, seenByBob());
    }

    @Test
    public void labelsUseTheMessageWords() {
        GlowUtil.activateGlow(alice, "red", "blink", "slow");
        // Labels use the Messages.yml words after the section sign and e; the bundled words are
        // expected to be Blinking and Rainbow.
        assertEquals("\u00A7eBlinking red slow", GlowUtil.getGlowingColor(alice));
        assertEquals("red", GlowUtil.getColor(alice));

        GlowUtil.activateGlow(alice, "rainbow", "fast", "");
        assertEquals("\u00A7eRainbow fast", GlowUtil.getGlowingColor(alice));
        // Rainbow has no single color, so getColor is expected to give an empty string.
        assertEquals("", GlowUtil.getColor(alice));

        GlowUtil.activateGlow(alice, "gold", "", "");
        assertEquals("\u00A7egold", GlowUtil.getGlowingColor(alice));
        assertEquals("Alice", GlowUtil.getPlayerName(alice));
    }
}
