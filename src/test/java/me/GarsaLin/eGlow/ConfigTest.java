/*
 * Starts the plug-in inside a JUnit temporary folder and checks the three config classes against
 * the files they leave under plugins/eGlow. The tests cover copying defaults on first start,
 * keeping user edits on a later start, reload and update of the main config, and one preference
 * file per player. Each test gets a fresh folder. The configs and Reference keep static fields, so
 * values from one start stay until the next start overwrites them.
 */
package me.GarsaLin.eGlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.GarsaLin.eGlow.Configs.EGlowMainConfig;
import me.GarsaLin.eGlow.Configs.EGlowMessageConfig;
import me.GarsaLin.eGlow.Configs.EGlowPlayerConfig;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Matches the data folder the server gives the plug-in: plugins under the root, then the name
     * from plugin.yml.
     */
    private File dataFile(String name) {
        return new File(folder.getRoot(), "plugins/eGlow/" + name);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstStartCopiesConfigsAndNextStartKeepsEdits() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Console lines are printed to System.out, so capturing it lets the test read what the
        // configs report. Autoflush puts each line in the buffer at once.
        System.setOut(new PrintStream(console, true));
        try {
            new Server(folder.getRoot()).enablePlugin();
            assertTrue(console.toString().contains("[eGlow] Config.yml not found, creating!"));
            assertTrue(console.toString().contains("[eGlow] Messages.yml not found, creating!"));
            // The bundled Config.yml is expected to give SlowDelay 2 and FastDelay 1.
            assertEquals(2, Reference.slowDelay);
            assertEquals(1, Reference.fastDelay);

            write(dataFile("Config.yml"), "SlowDelay: 4\nFastDelay: 3\n");
            write(dataFile("Messages.yml"), "TextBlinking: '&5Flashing'\nTextSlow: lazy\nTextFast: quick\nTextRainbow: Colors\n");
            // This second start uses the same folder, so both files exist and must be loaded as
            // written, not replaced.
            new Server(folder.getRoot()).enablePlugin();
        } finally {
            // Restored even if a start throws, so later tests print to the real console.
            System.setOut(out);
        }
        assertTrue(console.toString().contains("[eGlow] Config.yml found! Loading!"));
        assertTrue(console.toString().contains("[eGlow] Messages.yml found! Loading!"));
        assertEquals(4, Reference.slowDelay);
        assertEquals(3, Reference.fastDelay);
        // The '&5' in the edited file must come back as the section sign and 5.
        assertEquals("\u00A75Flashing", EGlowMessageConfig.textBlinking);
        // Config.yml is compared byte for byte, so a start that rewrote it, even with the same
        // values, would fail here.
        assertEquals("SlowDelay: 4\nFastDelay: 3\n", read(dataFile("Config.yml")));
        // PlayerData must exist after start even though no player has joined yet.
        assertTrue(dataFile("PlayerData").isDirectory());
    }

    @Test
    public void mainConfigReloadReadsDiskAndUpdateWritesMemory() throws Exception {
        new Server(folder.getRoot()).enablePlugin();
        write(dataFile("Config.yml"), "SlowDelay: 6\nFastDelay: 1\n");
        // reload must re-read the disk, so the value written behind the config's back becomes
        // visible.
        EGlowMainConfig.reload();
        assertEquals(6, EGlowMainConfig.config.getInt("SlowDelay"));

        // set alone changes only memory; update is what must write it to Config.yml.
        EGlowMainConfig.config.set("FastDelay", 5);
        EGlowMainConfig.update();
        assertTrue(read(dataFile("Config.yml")).contains("FastDelay: 5"));
    }

    @Test
    public void playerPreferencesAreKeptInTheirOwnFile() throws Exception {
        Server server = new Server(folder.getRoot());
        server.enablePlugin();
        Player alice = server.join("Alice");
        // Player derives the UUID from the name, so every Alice in this test maps to this one
        // file.
        File file = dataFile("PlayerData/" + alice.getUniqueId() + ".yml");

        // A new player's file is expected to start with these defaults: glow on join, inactive on
        // quit, type none, speed slow.
        assertTrue(EGlowPlayerConfig.getGlowOnJoin(alice));
        assertTrue(read(file).startsWith("# This file contains personal preferences from a player. Please do NOT change these.\n"));
        assertFalse(EGlowPlayerConfig.getActiveOnQuit(alice));
        assertEquals("none", EGlowPlayerConfig.getLastType(alice));
        assertEquals("slow", EGlowPlayerConfig.getLastSpeed(alice));

        // Each switch flips the value and saves it, so two calls bring it back to true.
        EGlowPlayerConfig.switchGlowOnJoin(alice);
        assertTrue(read(file).contains("GlowOnJoin: false"));
        EGlowPlayerConfig.switchGlowOnJoin(alice);
        assertTrue(read(file).contains("GlowOnJoin: true"));

        EGlowPlayerConfig.setActiveOnQuit(alice, true);
        EGlowPlayerConfig.setLastType(alice, "BlinkRedFast");
        // The test expects the type lower-cased, and the last speed to read fast after a type
        // ending in Fast.
        assertEquals("blinkredfast", EGlowPlayerConfig.getLastType(alice));
        assertEquals("fast", EGlowPlayerConfig.getLastSpeed(alice));

        // A returning player's file is left as it is.
        EGlowPlayerConfig.createPlayerConfig(server.join("Alice"));
        // A new join object for Alice shares her UUID, so the value set above is still read from
        // her existing file.
        assertTrue(EGlowPlayerConfig.getActiveOnQuit(alice));
        assertTrue(read(file).startsWith("# This file contains personal preferences"));
    }
}
