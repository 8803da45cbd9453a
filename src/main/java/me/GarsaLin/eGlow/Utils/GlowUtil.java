/*
 * Manages the glow outline that GlowAPI draws around players. A player can have a plain color, a
 * blinking color at one of two speeds, or a rainbow cycle at one of two speeds. The chosen type is
 * a lowercase string such as "red", "blinkredslow" or "slowrainbow". It is kept in the static
 * glowingPlayers map and, through EGlowPlayerConfig, as the player's last type. activateGlow stops
 * a running effect where one is recorded, stores the new type, and then either sets the color at
 * once with toggleColor or enrolls the player in an effect map. A repeating BukkitRunnable walks
 * that map on every run and flips or steps the color. Each timer starts when its map is empty and
 * no timer is flagged as running, and it cancels itself once the map empties; the remaining
 * methods turn the stored type or the current GlowAPI color into display text.
 */
package me.GarsaLin.eGlow.Utils;

import java.util.HashMap;

import me.GarsaLin.eGlow.Configs.EGlowMessageConfig;
import me.GarsaLin.eGlow.Configs.EGlowPlayerConfig;
import me.GarsaLin.eGlow.EGlow;
import me.GarsaLin.eGlow.Reference;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.glow.GlowAPI;

/**
 * Holds only static state and static methods. The maps and flags are shared by every caller and by
 * the scheduled timers, which Bukkit runs on the main server thread, so timer runs and command
 * calls do not interleave.
 */
public class GlowUtil {
    /**
     * Maps each glowing player to the type currently applied. The value is a color name such as
     * "gold", "blink" + color + "slow" or "fast", or "slow" or "fast" + "rainbow". disableGlow and
     * the teardown steps in activateGlow read the running effect from here. An entry stays until
     * it is removed by those methods or by the "none" path in toggleColor.
     */
    public static HashMap<Player, String> glowingPlayers = new HashMap<Player, String>();

    /**
     * Applies a glow type built from color plus two optional effect words. A non-empty argument
     * selects an animated type, which is checked and joined into one name; an empty argument
     * applies color as a plain glow. Both branches finish by writing the type to EGlowPlayerConfig
     * and glowingPlayers and refreshing the tab name. All three strings must be non-null, since
     * each is lowercased at once.
     */
    public static void activateGlow(Player player, String color, String argument, String argument2) {
        // The names matched in toggleEffect and getColorFromString are lowercase, so "RED" has to
        // become "red" before it can match either.
        color = color.toLowerCase();
        argument = argument.toLowerCase();
        argument2 = argument2.toLowerCase();

        // An empty argument means a plain color; anything else asks for blinking or for a rainbow
        // at a given speed.
        if (!argument.equals("")) {
            // A rainbow takes its speed in argument, as in ("rainbow", "slow", ""). For other
            // colors the call returns only when argument is not "blink" and argument2 is neither
            // speed, so ("red", "blink", "slow") passes while ("red", "spin", "") returns without
            // changing anything.
            if (color.equals("rainbow")) {
                if (!argument.equals("slow") && !argument.equals("fast"))
                    return;
            } else if (!argument.equals("blink") && !argument2.equals("slow") && !argument2.equals("fast"))
                return;

            // Joins the parts into the name toggleEffect matches: ("red", "blink", "slow") gives
            // "blinkredslow" and ("rainbow", "fast", "") gives "fastrainbow".
            String effect = argument + color + argument2;
            // Only an entry that names a speed is cleared here, together with the glow seen by
            // every viewer. A plain color entry is left for the put below to overwrite.
            // toggleEffect is handed the running entry, so the old effect's timer lets go of the
            // player.
            if (glowingPlayers.containsKey(player) && (glowingPlayers.get(player).contains("slow") || glowingPlayers.get(player).contains("fast"))) {
                toggleEffect(player, glowingPlayers.get(player), false);
                toggleColor(player, color, false);
                glowingPlayers.remove(player);
            }
            // Enrolls the player in the new effect's map and starts its timer if none is running.
            // A name with no branch in toggleEffect, such as "blinkorangeslow", matches nothing
            // there, so the glow stays as it was while the name is still stored below.
            toggleEffect(player, effect, true);
            // activateGlow(Player) later rebuilds the type from this stored value alone, so it is
            // written on every successful call.
            EGlowPlayerConfig.setLastType(player, effect);
            glowingPlayers.put(player, effect);
            // Refreshes the tab list name now; the effect's timer refreshes it again on each of
            // its runs.
            VaultUtil.updatePlayerTabName(player);
        }else {
            // An existing glow of any kind is taken down before the plain color goes on.
            if (glowingPlayers.containsKey(player)) {
                // The previous type comes from EGlowPlayerConfig, which this method writes
                // together with glowingPlayers. A name holding a speed word means a timer map
                // still lists the player, and without this removal the next run would relight the
                // old effect.
                String effect = EGlowPlayerConfig.getLastType(player);
                if (effect.contains("slow") || effect.contains("fast"))
                    toggleEffect(player, effect, false);

                // With status false the color only matters when it is "none"; otherwise this
                // clears the glow for every online viewer.
                toggleColor(player, color, false);
                glowingPlayers.remove(player);
            }
            // Records the type, adds the entry and then lights the glow. Passing "none" ends with
            // no glow and no entry, because the last branch of toggleColor clears both after the
            // put.
            EGlowPlayerConfig.setLastType(player, color);
            glowingPlayers.put(player, color);
            toggleColor(player, color, true);
            VaultUtil.updatePlayerTabName(player);
        }
    }

    /**
     * True while the player has any entry in glowingPlayers, plain or animated.
     */
    public static boolean glowingStatus(Player player) {
        if(glowingPlayers.containsKey(player)) {
            return true;
        }
        return false;
    }

    /**
     * Reapplies the player's stored type. It splits the name back into the color, argument and
     * argument2 that the four-argument activateGlow expects, which reverses the concatenation done
     * there.
     */
    public static void activateGlow(Player player) {
        String type = EGlowPlayerConfig.getLastType(player);
        String effect = "";
        String speed = "";
        String color = "";

        // Blink names have the form "blink" + color + speed, and the color is what remains after
        // removing both words. For example, "blinkdarkaquafast" gives effect "blink", speed "fast"
        // and color "darkaqua".
        if (type.contains("blink")) {
            effect = "blink";

            if (type.contains("slow")) {
                speed = "slow";
                color = type.replace("slow", "").replace("blink", "");
            } else {
                // Any blink name without "slow" is treated as fast.
                speed = "fast";
                color = type.replace("fast", "").replace("blink", "");
            }
        } else if (type.contains("rainbow")) {
            // Rainbow names are speed + "rainbow", so "slowrainbow" becomes color "rainbow" and
            // effect "slow" with speed left empty. That is the argument order the rainbow check in
            // activateGlow accepts.
            color = "rainbow";
            effect = type.replace("rainbow", "");
        } else
            color = type;

        // A plain type goes through with empty effect words: a stored "gold" becomes ("gold", "",
        // "") and takes the plain branch. A stored "none" ends with the glow cleared and the map
        // entry removed by toggleColor.
        activateGlow(player, color, effect, speed);
    }

    /**
     * Builds a description of the stored type for players. It uses the EGlowMessageConfig wording
     * for blinking, the speeds and rainbow, and otherwise the raw color name. The text is prefixed
     * with &e and passed through Reference.chatColor.
     */
    public static String getGlowingColor(Player player) {
        String type = EGlowPlayerConfig.getLastType(player);
        String effect = "";
        String speed = "";
        String color = "";

        // Parses the type the same way activateGlow(Player) does, but swaps in configured words
        // for display.
        if (type.contains("blink")) {
            effect = EGlowMessageConfig.textBlinking;

            // As in activateGlow(Player), a blink name without "slow" is shown with the fast
            // wording.
            if (type.contains("slow")) {
                speed = EGlowMessageConfig.textSlow;
                color = type.replace("slow", "").replace("blink", "");
            } else {
                speed = EGlowMessageConfig.textFast;
                color = type.replace("fast", "").replace("blink", "");
            }

            // For "blinkredslow" the result is built from "&e" + textBlinking + " red " +
            // textSlow, in the order effect, color, speed.
            return Reference.chatColor("&e" + effect + " " + color + " " + speed);
        } else if (type.contains("rainbow")) {
            // stripColor removes any ChatColor codes from the configured rainbow word, so only the
            // &e prefix colors it.
            color = ChatColor.stripColor(EGlowMessageConfig.textRainbow);
            // The speed is shown as the raw stored word: "fastrainbow" gives "fast", not textFast.
            effect = type.replace("rainbow", "");

            return Reference.chatColor("&e" + color + " " + effect);
        } else {
            // Plain types are shown exactly as stored, for example "darkgreen".
            color = type;

            return Reference.chatColor("&e" + color);
        }
    }

    /**
     * Strips every effect and speed word from the stored type to leave the bare color.
     * "blinkgoldfast" gives "gold", "pink" stays "pink", and "slowrainbow" gives an empty string.
     */
    public static String getColor(Player player) {
        String type = EGlowPlayerConfig.getLastType(player);
        type = type.replace("blink", "");
        type = type.replace("rainbow", "");
        type = type.replace("slow", "").replace("fast", "");
        return type;
    }

    /**
     * Stops the player's glow using the type held in glowingPlayers. The player must have an entry
     * there: for a missing key get returns null, and the contains call then throws a
     * NullPointerException.
     */
    public static void disableGlow(Player player) {
        String name = glowingPlayers.get(player);
        // A type with a speed word is still listed in a timer's map. It is removed from that map
        // before the glow is cleared, because otherwise the next run would turn the glow back on.
        if (name.contains("slow") || name.contains("fast")) {
            toggleEffect(player, name, false);
            // null is accepted here, since with status false the color is only read behind a null
            // check.
            toggleColor(player, null, false);
            glowingPlayers.remove(player);
        } else {
            // Plain colors have no timer, so clearing the glow and the entry is enough.
            toggleColor(player, name, false);
            glowingPlayers.remove(player);
        }

        // Refreshes the tab name after the entry is gone, on both branches.
        VaultUtil.updatePlayerTabName(player);
    }

    /**
     * Sets or clears the player's glow as each online player sees it, through GlowAPI. status
     * false clears it. status true sets the color named by color, which must then be non-null
     * because getColorFromString calls equals on it. The blink and rainbow timers call this on
     * every run. The method leaves glowingPlayers alone except in the "none" case.
     */
    public static void toggleColor(Player player, String color, boolean status) {
        if(status == false) {
            for(Player other : Bukkit.getServer().getOnlinePlayers()) {
                // A null color turns the glow off for that one viewer. The loop repeats this for
                // each player online at this moment, the player included.
                GlowAPI.setGlowing(player, null, other);
            }
        }

        if (status == true && color != "none"){
            for(Player other : Bukkit.getServer().getOnlinePlayers()) {
                // getColorFromString maps the name to a GlowAPI color; an unrecognized name gives
                // Color.NONE.
                GlowAPI.setGlowing(player, getColorFromString(color), other);
            }
        }
        // Runs after both status branches, so "none" also clears the glow when status is true. The
        // map entry is dropped too, so glowingStatus no longer counts the player as glowing.
        if (color != null && color.equals("none")) {
            if (glowingStatus(player))
                glowingPlayers.remove(player);
            for(Player other : Bukkit.getServer().getOnlinePlayers()) {
                GlowAPI.setGlowing(player, null, other);
            }
            // The glow is already cleared and the entry dropped, so nothing more is done for
            // "none".
            return;
        }
    }

    /**
     * Returns the display name Bukkit holds for the player.
     */
    public static String getPlayerName(Player player) {

            return player.getDisplayName();

    }

    //Blinking and rainbow
    private static int slowDelay = Reference.slowDelay*10;
    /**
     * Timer periods in ticks for the slow and fast effects, each ten times its Reference value and
     * read once when the class is initialized. For example, a Reference.slowDelay of 2 would give
     * 20 ticks between runs.
     */
    private static int fastDelay = Reference.fastDelay*10;

    //RED
    private static HashMap<Player, Boolean> blinkredslow = new HashMap<Player, Boolean>();
    /**
     * Each blink variant has two fields: a map from enrolled players to their phase (true while
     * the glow is lit), and this flag. The flag is true from the moment the variant's timer is
     * scheduled until that timer cancels itself. It stops a second timer from starting when the
     * map empties and refills before the running timer notices.
     */
    private static boolean blinkredslowactive = false;
    private static HashMap<Player, Boolean> blinkredfast = new HashMap<Player, Boolean>();
    private static boolean blinkredfastactive = false;

    //DARKRED
    private static HashMap<Player, Boolean> blinkdarkredslow = new HashMap<Player, Boolean>();
    private static boolean blinkdarkredslowactive = false;
    private static HashMap<Player, Boolean> blinkdarkredfast = new HashMap<Player, Boolean>();
    private static boolean blinkdarkredfastactive = false;

    //GOLD
    private static HashMap<Player, Boolean> blinkgoldslow = new HashMap<Player, Boolean>();
    private static boolean blinkgoldslowactive = false;
    private static HashMap<Player, Boolean> blinkgoldfast = new HashMap<Player, Boolean>();
    private static boolean blinkgoldfastactive = false;

    //YELLOW
    private static HashMap<Player, Boolean> blinkyellowslow = new HashMap<Player, Boolean>();
    private static boolean blinkyellowslowactive = false;
    private static HashMap<Player, Boolean> blinkyellowfast = new HashMap<Player, Boolean>();
    private static boolean blinkyellowfastactive = false;

    //GREEN
    private static HashMap<Player, Boolean> blinkgreenslow = new HashMap<Player, Boolean>();
    private static boolean blinkgreenslowactive = false;
    private static HashMap<Player, Boolean> blinkgreenfast = new HashMap<Player, Boolean>();
    private static boolean blinkgreenfastactive = false;

    //DARKGREEN
    private static HashMap<Player, Boolean> blinkdarkgreenslow = new HashMap<Player, Boolean>();
    private static boolean blinkdarkgreenslowactive = false;
    private static HashMap<Player, Boolean> blinkdarkgreenfast = new HashMap<Player, Boolean>();
    private static boolean blinkdarkgreenfastactive = false;

    //AQUA
    private static HashMap<Player, Boolean> blinkaquaslow = new HashMap<Player, Boolean>();
    private static boolean blinkaquaslowactive = false;
    private static HashMap<Player, Boolean> blinkaquafast = new HashMap<Player, Boolean>();
    private static boolean blinkaquafastactive = false;

    //DARKAQUA
    private static HashMap<Player, Boolean> blinkdarkaquaslow = new HashMap<Player, Boolean>();
    private static boolean blinkdarkaquaslowactive = false;
    private static HashMap<Player, Boolean> blinkdarkaquafast = new HashMap<Player, Boolean>();
    private static boolean blinkdarkaquafastactive = false;

    //BLUE
    private static HashMap<Player, Boolean> blinkblueslow = new HashMap<Player, Boolean>();
    private static boolean blinkblueslowactive = false;
    private static HashMap<Player, Boolean> blinkbluefast = new HashMap<Player, Boolean>();
    private static boolean blinkbluefastactive = false;

    //DARKBLUE
    private static HashMap<Player, Boolean> blinkdarkblueslow = new HashMap<Player, Boolean>();
    private static boolean blinkdarkblueslowactive = false;
    private static HashMap<Player, Boolean> blinkdarkbluefast = new HashMap<Player, Boolean>();
    private static boolean blinkdarkbluefastactive = false;

    //PURPLE
    private static HashMap<Player, Boolean> blinkpurpleslow = new HashMap<Player, Boolean>();
    private static boolean blinkpurpleslowactive = false;
    private static HashMap<Player, Boolean> blinkpurplefast = new HashMap<Player, Boolean>();
    private static boolean blinkpurplefastactive = false;

    //PINK
    private static HashMap<Player, Boolean> blinkpinkslow = new HashMap<Player, Boolean>();
    private static boolean blinkpinkslowactive = false;
    private static HashMap<Player, Boolean> blinkpinkfast = new HashMap<Player, Boolean>();
    private static boolean blinkpinkfastactive = false;

    //WHITE
    private static HashMap<Player, Boolean> blinkwhiteslow = new HashMap<Player, Boolean>();
    private static boolean blinkwhiteslowactive = false;
    private static HashMap<Player, Boolean> blinkwhitefast = new HashMap<Player, Boolean>();
    private static boolean blinkwhitefastactive = false;

    //GRAY
    private static HashMap<Player, Boolean> blinkgrayslow = new HashMap<Player, Boolean>();
    private static boolean blinkgrayslowactive = false;
    private static HashMap<Player, Boolean> blinkgrayfast = new HashMap<Player, Boolean>();
    private static boolean blinkgrayfastactive = false;

    //DARKGRAY
    private static HashMap<Player, Boolean> blinkdarkgrayslow = new HashMap<Player, Boolean>();
    private static boolean blinkdarkgrayslowactive = false;
    private static HashMap<Player, Boolean> blinkdarkgrayfast = new HashMap<Player, Boolean>();
    private static boolean blinkdarkgrayfastactive = false;

    //BLACK
    private static HashMap<Player, Boolean> blinkblackslow = new HashMap<Player, Boolean>();
    private static boolean blinkblackslowactive = false;
    private static HashMap<Player, Boolean> blinkblackfast = new HashMap<Player, Boolean>();
    private static boolean blinkblackfastactive = false;

    /**
     * Rainbow maps hold a step from 0 to 6 instead of an on/off phase; the step picks the next
     * color in the cycle.
     */
    private static HashMap<Player, Integer> slowrainbow = new HashMap<Player, Integer>();
    private static boolean slowrainbowactive = false;

    /**
     * Fast counterpart of slowrainbow, stepped at fastDelay.
     */
    private static HashMap<Player, Integer> fastrainbow = new HashMap<Player, Integer>();
    private static boolean fastrainbowactive = false;

    /**
     * Adds the player to the map of the effect named by effect (status true) or removes them from
     * it (status false), and starts that effect's timer when needed. Names must match exactly, and
     * a name with no branch does nothing. Every branch enrolls players the way blinkredslow does
     * and then returns. The method never changes the glow directly: the next timer run lights a
     * new entry, and callers clear the glow with toggleColor after a removal.
     */
    @SuppressWarnings("deprecation")
    private static void toggleEffect(Player player, String effect, boolean status) {
        //RED
        if (effect.equals("blinkredslow")) {
            // An empty map means either no timer exists or one is running but has not yet reached
            // its own empty check.
            if (blinkredslow.isEmpty()) {
                // Enrolls with phase false, so the first run turns the glow on. A status false
                // call on an empty map has nothing to remove and falls through to the flag check.
                // If no timer is flagged, one starts, finds the map empty on its first run and
                // cancels.
                if (status == true && !blinkredslow.containsKey(player)) {
                    blinkredslow.put(player, false);
                }

                // A timer that is already scheduled picks up the new entry on its next run, so no
                // second one is started.
                if (blinkredslowactive)
                    return;
                blinkredslowactive = true;

                // runTaskTimer runs this on the main server thread one tick from now and then
                // every slowDelay ticks. With a slowDelay of 20, a player lit at tick 1 goes dark
                // at tick 21 and lights again at tick 41.
                new BukkitRunnable() {
                    @Override
                    public void run() {

                        // The loop variable shadows the method's player, so every enrolled player
                        // is flipped, not only the one passed in. replace only changes the value
                        // of an existing key, which leaves the key set iteration undisturbed.
                        for (Player player : blinkredslow.keySet()) {
                            // true means the glow was lit on the previous run, so it is cleared
                            // now; false lights it in red.
                            if (blinkredslow.get(player)) {
                                toggleColor(player, "red", false);
                                blinkredslow.replace(player, false);
                            } else {
                                toggleColor(player, "red", true);
                                blinkredslow.replace(player, true);
                            }

                            // Refreshed on both phases so the tab name follows the blink.
                            VaultUtil.updatePlayerTabName(player);
                        }

                        // Checked after the loop, so a player removed between runs is already gone
                        // by this test. The flag is reset before cancelling so that the next
                        // enrollment schedules a fresh timer.
                        if (blinkredslow.isEmpty()) {
                            blinkredslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                // A non-empty map means a timer is running with its flag set, so enrollment only
                // edits the map. Removing the last player empties the map, and the timer stops
                // itself on its next run.
                if (status == false) {
                    blinkredslow.remove(player);
                } else if (!blinkredslow.containsKey(player)) {
                    // Re-enrolling a player already in the map keeps that player's current phase.
                    blinkredslow.put(player, false);
                }
            }
            // Returning here skips the remaining name checks, since only one branch can match.
            return;
        }

        if (effect.equals("blinkredfast")) {
            // Same scheme as blinkredslow, at fastDelay. With a fastDelay of 10, the red glow
            // switches on or off every 10 ticks.
            if (blinkredfast.isEmpty()) {
                if (status == true && !blinkredfast.containsKey(player))
                    blinkredfast.put(player, false);

                if (blinkredfastactive)
                    return;
                blinkredfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkredfast.keySet()) {
                            if (blinkredfast.get(player)) {
                                toggleColor(player, "red", false);
                                blinkredfast.replace(player, false);
                            } else {
                                toggleColor(player, "red", true);
                                blinkredfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkredfast.isEmpty()) {
                            blinkredfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkredfast.remove(player);
                } else if (!blinkredfast.containsKey(player)) {
                    blinkredfast.put(player, false);
                }
            }
            return;
        }
        //DARKRED
        if (effect.equals("blinkdarkredslow")) {
            // Dark red blink at slowDelay. The name "darkred" passed to toggleColor maps to
            // GlowAPI DARK_RED.
            if (blinkdarkredslow.isEmpty()) {
                if (status == true && !blinkdarkredslow.containsKey(player)) {
                    blinkdarkredslow.put(player, false);
                }

                if (blinkdarkredslowactive)
                    return;
                blinkdarkredslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkredslow.keySet()) {
                            if (blinkdarkredslow.get(player)) {
                                toggleColor(player, "darkred", false);
                                blinkdarkredslow.replace(player, false);
                            } else {
                                toggleColor(player, "darkred", true);
                                blinkdarkredslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkredslow.isEmpty()) {
                            blinkdarkredslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkdarkredslow.remove(player);
                } else if (!blinkdarkredslow.containsKey(player)) {
                    blinkdarkredslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkdarkredfast")) {
            // Same as blinkdarkredslow at fastDelay. Its map and flag are separate, so slow and
            // fast dark red players run on two independent timers.
            if (blinkdarkredfast.isEmpty()) {
                if (status == true && !blinkdarkredfast.containsKey(player))
                    blinkdarkredfast.put(player, false);

                if (blinkdarkredfastactive)
                    return;
                blinkdarkredfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkredfast.keySet()) {
                            if (blinkdarkredfast.get(player)) {
                                toggleColor(player, "darkred", false);
                                blinkdarkredfast.replace(player, false);
                            } else {
                                toggleColor(player, "darkred", true);
                                blinkdarkredfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkredfast.isEmpty()) {
                            blinkdarkredfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkdarkredfast.remove(player);
                } else if (!blinkdarkredfast.containsKey(player)) {
                    blinkdarkredfast.put(player, false);
                }
            }
            return;
        }
        //GOLD
        if (effect.equals("blinkgoldslow")) {
            // Gold blink at slowDelay, lighting the player with GlowAPI GOLD on the on phase.
            if (blinkgoldslow.isEmpty()) {
                if (status == true && !blinkgoldslow.containsKey(player)) {
                    blinkgoldslow.put(player, false);
                }

                if (blinkgoldslowactive)
                    return;
                blinkgoldslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgoldslow.keySet()) {
                            if (blinkgoldslow.get(player)) {
                                toggleColor(player, "gold", false);
                                blinkgoldslow.replace(player, false);
                            } else {
                                toggleColor(player, "gold", true);
                                blinkgoldslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgoldslow.isEmpty()) {
                            blinkgoldslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkgoldslow.remove(player);
                } else if (!blinkgoldslow.containsKey(player)) {
                    blinkgoldslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkgoldfast")) {
            // Same as blinkgoldslow at fastDelay. An entry added while this timer runs starts at
            // phase false and lights on the next run.
            if (blinkgoldfast.isEmpty()) {
                if (status == true && !blinkgoldfast.containsKey(player))
                    blinkgoldfast.put(player, false);

                if (blinkgoldfastactive)
                    return;
                blinkgoldfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgoldfast.keySet()) {
                            if (blinkgoldfast.get(player)) {
                                toggleColor(player, "gold", false);
                                blinkgoldfast.replace(player, false);
                            } else {
                                toggleColor(player, "gold", true);
                                blinkgoldfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgoldfast.isEmpty()) {
                            blinkgoldfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkgoldfast.remove(player);
                } else if (!blinkgoldfast.containsKey(player)) {
                    blinkgoldfast.put(player, false);
                }
            }
            return;
        }
        //YELLOW
        if (effect.equals("blinkyellowslow")) {
            // Yellow blink at slowDelay. The name "yellow" maps to GlowAPI YELLOW in
            // getColorFromString.
            if (blinkyellowslow.isEmpty()) {
                if (status == true && !blinkyellowslow.containsKey(player)) {
                    blinkyellowslow.put(player, false);
                }

                if (blinkyellowslowactive)
                    return;
                blinkyellowslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkyellowslow.keySet()) {
                            if (blinkyellowslow.get(player)) {
                                toggleColor(player, "yellow", false);
                                blinkyellowslow.replace(player, false);
                            } else {
                                toggleColor(player, "yellow", true);
                                blinkyellowslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkyellowslow.isEmpty()) {
                            blinkyellowslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkyellowslow.remove(player);
                } else if (!blinkyellowslow.containsKey(player)) {
                    blinkyellowslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkyellowfast")) {
            // Same as blinkyellowslow at fastDelay; removing the last player stops this timer on
            // its next run.
            if (blinkyellowfast.isEmpty()) {
                if (status == true && !blinkyellowfast.containsKey(player))
                    blinkyellowfast.put(player, false);

                if (blinkyellowfastactive)
                    return;
                blinkyellowfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkyellowfast.keySet()) {
                            if (blinkyellowfast.get(player)) {
                                toggleColor(player, "yellow", false);
                                blinkyellowfast.replace(player, false);
                            } else {
                                toggleColor(player, "yellow", true);
                                blinkyellowfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkyellowfast.isEmpty()) {
                            blinkyellowfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkyellowfast.remove(player);
                } else if (!blinkyellowfast.containsKey(player)) {
                    blinkyellowfast.put(player, false);
                }
            }
            return;
        }
        //GREEN
        if (effect.equals("blinkgreenslow")) {
            // Green blink at slowDelay, using GlowAPI GREEN on the on phase.
            if (blinkgreenslow.isEmpty()) {
                if (status == true && !blinkgreenslow.containsKey(player)) {
                    blinkgreenslow.put(player, false);
                }

                if (blinkgreenslowactive)
                    return;
                blinkgreenslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgreenslow.keySet()) {
                            if (blinkgreenslow.get(player)) {
                                toggleColor(player, "green", false);
                                blinkgreenslow.replace(player, false);
                            } else {
                                toggleColor(player, "green", true);
                                blinkgreenslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgreenslow.isEmpty()) {
                            blinkgreenslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkgreenslow.remove(player);
                } else if (!blinkgreenslow.containsKey(player)) {
                    blinkgreenslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkgreenfast")) {
            // Same as blinkgreenslow at fastDelay.
            if (blinkgreenfast.isEmpty()) {
                if (status == true && !blinkgreenfast.containsKey(player))
                    blinkgreenfast.put(player, false);

                if (blinkgreenfastactive)
                    return;
                blinkgreenfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgreenfast.keySet()) {
                            if (blinkgreenfast.get(player)) {
                                toggleColor(player, "green", false);
                                blinkgreenfast.replace(player, false);
                            } else {
                                toggleColor(player, "green", true);
                                blinkgreenfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgreenfast.isEmpty()) {
                            blinkgreenfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkgreenfast.remove(player);
                } else if (!blinkgreenfast.containsKey(player)) {
                    blinkgreenfast.put(player, false);
                }
            }
            return;
        }
        //DARKGREEN
        if (effect.equals("blinkdarkgreenslow")) {
            // Dark green blink at slowDelay. The name "darkgreen" maps to GlowAPI DARK_GREEN.
            if (blinkdarkgreenslow.isEmpty()) {
                if (status == true && !blinkdarkgreenslow.containsKey(player)) {
                    blinkdarkgreenslow.put(player, false);
                }

                if (blinkdarkgreenslowactive)
                    return;
                blinkdarkgreenslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkgreenslow.keySet()) {
                            if (blinkdarkgreenslow.get(player)) {
                                toggleColor(player, "darkgreen", false);
                                blinkdarkgreenslow.replace(player, false);
                            } else {
                                toggleColor(player, "darkgreen", true);
                                blinkdarkgreenslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkgreenslow.isEmpty()) {
                            blinkdarkgreenslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkdarkgreenslow.remove(player);
                } else if (!blinkdarkgreenslow.containsKey(player)) {
                    blinkdarkgreenslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkdarkgreenfast")) {
            // Same as blinkdarkgreenslow at fastDelay; a status false call for a player who is not
            // enrolled leaves the map unchanged.
            if (blinkdarkgreenfast.isEmpty()) {
                if (status == true && !blinkdarkgreenfast.containsKey(player))
                    blinkdarkgreenfast.put(player, false);

                if (blinkdarkgreenfastactive)
                    return;
                blinkdarkgreenfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkgreenfast.keySet()) {
                            if (blinkdarkgreenfast.get(player)) {
                                toggleColor(player, "darkgreen", false);
                                blinkdarkgreenfast.replace(player, false);
                            } else {
                                toggleColor(player, "darkgreen", true);
                                blinkdarkgreenfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkgreenfast.isEmpty()) {
                            blinkdarkgreenfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkdarkgreenfast.remove(player);
                } else if (!blinkdarkgreenfast.containsKey(player)) {
                    blinkdarkgreenfast.put(player, false);
                }
            }
            return;
        }
        //AQUA
        if (effect.equals("blinkaquaslow")) {
            // Aqua blink at slowDelay, using GlowAPI AQUA on the on phase.
            if (blinkaquaslow.isEmpty()) {
                if (status == true && !blinkaquaslow.containsKey(player)) {
                    blinkaquaslow.put(player, false);
                }

                if (blinkaquaslowactive)
                    return;
                blinkaquaslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkaquaslow.keySet()) {
                            if (blinkaquaslow.get(player)) {
                                toggleColor(player, "aqua", false);
                                blinkaquaslow.replace(player, false);
                            } else {
                                toggleColor(player, "aqua", true);
                                blinkaquaslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkaquaslow.isEmpty()) {
                            blinkaquaslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkaquaslow.remove(player);
                } else if (!blinkaquaslow.containsKey(player)) {
                    blinkaquaslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkaquafast")) {
            // Same as blinkaquaslow at fastDelay.
            if (blinkaquafast.isEmpty()) {
                if (status == true && !blinkaquafast.containsKey(player))
                    blinkaquafast.put(player, false);

                if (blinkaquafastactive)
                    return;
                blinkaquafastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkaquafast.keySet()) {
                            if (blinkaquafast.get(player)) {
                                toggleColor(player, "aqua", false);
                                blinkaquafast.replace(player, false);
                            } else {
                                toggleColor(player, "aqua", true);
                                blinkaquafast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkaquafast.isEmpty()) {
                            blinkaquafastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkaquafast.remove(player);
                } else if (!blinkaquafast.containsKey(player)) {
                    blinkaquafast.put(player, false);
                }
            }
            return;
        }
        //DARKAQUA
        if (effect.equals("blinkdarkaquaslow")) {
            // Dark aqua blink at slowDelay. The name "darkaqua" maps to GlowAPI DARK_AQUA.
            if (blinkdarkaquaslow.isEmpty()) {
                if (status == true && !blinkdarkaquaslow.containsKey(player)) {
                    blinkdarkaquaslow.put(player, false);
                }

                if (blinkdarkaquaslowactive)
                    return;
                blinkdarkaquaslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkaquaslow.keySet()) {
                            if (blinkdarkaquaslow.get(player)) {
                                toggleColor(player, "darkaqua", false);
                                blinkdarkaquaslow.replace(player, false);
                            } else {
                                toggleColor(player, "darkaqua", true);
                                blinkdarkaquaslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkaquaslow.isEmpty()) {
                            blinkdarkaquaslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkdarkaquaslow.remove(player);
                } else if (!blinkdarkaquaslow.containsKey(player)) {
                    blinkdarkaquaslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkdarkaquafast")) {
            // Same as blinkdarkaquaslow at fastDelay.
            if (blinkdarkaquafast.isEmpty()) {
                if (status == true && !blinkdarkaquafast.containsKey(player))
                    blinkdarkaquafast.put(player, false);

                if (blinkdarkaquafastactive)
                    return;
                blinkdarkaquafastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkaquafast.keySet()) {
                            if (blinkdarkaquafast.get(player)) {
                                toggleColor(player, "darkaqua", false);
                                blinkdarkaquafast.replace(player, false);
                            } else {
                                toggleColor(player, "darkaqua", true);
                                blinkdarkaquafast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkaquafast.isEmpty()) {
                            blinkdarkaquafastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkdarkaquafast.remove(player);
                } else if (!blinkdarkaquafast.containsKey(player)) {
                    blinkdarkaquafast.put(player, false);
                }
            }
            return;
        }
        //BLUE
        if (effect.equals("blinkblueslow")) {
            // Blue blink at slowDelay, using GlowAPI BLUE on the on phase.
            if (blinkblueslow.isEmpty()) {
                if (status == true && !blinkblueslow.containsKey(player)) {
                    blinkblueslow.put(player, false);
                }

                if (blinkblueslowactive)
                    return;
                blinkblueslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkblueslow.keySet()) {
                            if (blinkblueslow.get(player)) {
                                toggleColor(player, "blue", false);
                                blinkblueslow.replace(player, false);
                            } else {
                                toggleColor(player, "blue", true);
                                blinkblueslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkblueslow.isEmpty()) {
                            blinkblueslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkblueslow.remove(player);
                } else if (!blinkblueslow.containsKey(player)) {
                    blinkblueslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkbluefast")) {
            // Same as blinkblueslow at fastDelay.
            if (blinkbluefast.isEmpty()) {
                if (status == true && !blinkbluefast.containsKey(player))
                    blinkbluefast.put(player, false);

                if (blinkbluefastactive)
                    return;
                blinkbluefastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkbluefast.keySet()) {
                            if (blinkbluefast.get(player)) {
                                toggleColor(player, "blue", false);
                                blinkbluefast.replace(player, false);
                            } else {
                                toggleColor(player, "blue", true);
                                blinkbluefast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkbluefast.isEmpty()) {
                            blinkbluefastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkbluefast.remove(player);
                } else if (!blinkbluefast.containsKey(player)) {
                    blinkbluefast.put(player, false);
                }
            }
            return;
        }

        //DARKBLUE
        if (effect.equals("blinkdarkblueslow")) {
            // Dark blue blink at slowDelay. The name "darkblue" maps to GlowAPI DARK_BLUE.
            if (blinkdarkblueslow.isEmpty()) {
                if (status == true && !blinkdarkblueslow.containsKey(player)) {
                    blinkdarkblueslow.put(player, false);
                }

                if (blinkdarkblueslowactive)
                    return;
                blinkdarkblueslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkblueslow.keySet()) {
                            if (blinkdarkblueslow.get(player)) {
                                toggleColor(player, "darkblue", false);
                                blinkdarkblueslow.replace(player, false);
                            } else {
                                toggleColor(player, "darkblue", true);
                                blinkdarkblueslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkblueslow.isEmpty()) {
                            blinkdarkblueslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkdarkblueslow.remove(player);
                } else if (!blinkdarkblueslow.containsKey(player)) {
                    blinkdarkblueslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkdarkbluefast")) {
            // Same as blinkdarkblueslow at fastDelay.
            if (blinkdarkbluefast.isEmpty()) {
                if (status == true && !blinkdarkbluefast.containsKey(player))
                    blinkdarkbluefast.put(player, false);

                if (blinkdarkbluefastactive)
                    return;
                blinkdarkbluefastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkbluefast.keySet()) {
                            if (blinkdarkbluefast.get(player)) {
                                toggleColor(player, "darkblue", false);
                                blinkdarkbluefast.replace(player, false);
                            } else {
                                toggleColor(player, "darkblue", true);
                                blinkdarkbluefast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkbluefast.isEmpty()) {
                            blinkdarkbluefastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkdarkbluefast.remove(player);
                } else if (!blinkdarkbluefast.containsKey(player)) {
                    blinkdarkbluefast.put(player, false);
                }
            }
            return;
        }
        //PURPLE
        if (effect.equals("blinkpurpleslow")) {
            // Purple at slowDelay. The on phase passes "purple", which getColorFromString turns
            // into GlowAPI DARK_PURPLE.
            if (blinkpurpleslow.isEmpty()) {
                if (status == true && !blinkpurpleslow.containsKey(player)) {
                    blinkpurpleslow.put(player, false);
                }

                // As in the other branches, an already scheduled purple timer picks up the new
                // entry.
                if (blinkpurpleslowactive)
                    return;
                blinkpurpleslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkpurpleslow.keySet()) {
                            if (blinkpurpleslow.get(player)) {
                                toggleColor(player, "purple", false);
                                blinkpurpleslow.replace(player, false);
                            } else {
                                toggleColor(player, "purple", true);
                                blinkpurpleslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkpurpleslow.isEmpty()) {
                            blinkpurpleslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkpurpleslow.remove(player);
                } else if (!blinkpurpleslow.containsKey(player)) {
                    blinkpurpleslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkpurplefast")) {
            // Same as blinkpurpleslow, at fastDelay.
            if (blinkpurplefast.isEmpty()) {
                if (status == true && !blinkpurplefast.containsKey(player))
                    blinkpurplefast.put(player, false);

                // The fast purple timer has its own flag, independent of the slow one.
                if (blinkpurplefastactive)
                    return;
                blinkpurplefastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkpurplefast.keySet()) {
                            if (blinkpurplefast.get(player)) {
                                toggleColor(player, "purple", false);
                                blinkpurplefast.replace(player, false);
                            } else {
                                toggleColor(player, "purple", true);
                                blinkpurplefast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkpurplefast.isEmpty()) {
                            blinkpurplefastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkpurplefast.remove(player);
                } else if (!blinkpurplefast.containsKey(player)) {
                    blinkpurplefast.put(player, false);
                }
            }
            return;
        }
        //PINK
        if (effect.equals("blinkpinkslow")) {
            // Pink blink at slowDelay. The name "pink" maps to GlowAPI PURPLE, which is lighter
            // than the DARK_PURPLE used for "purple".
            if (blinkpinkslow.isEmpty()) {
                if (status == true && !blinkpinkslow.containsKey(player)) {
                    blinkpinkslow.put(player, false);
                }

                if (blinkpinkslowactive)
                    return;
                blinkpinkslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkpinkslow.keySet()) {
                            if (blinkpinkslow.get(player)) {
                                toggleColor(player, "pink", false);
                                blinkpinkslow.replace(player, false);
                            } else {
                                toggleColor(player, "pink", true);
                                blinkpinkslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkpinkslow.isEmpty()) {
                            blinkpinkslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkpinkslow.remove(player);
                } else if (!blinkpinkslow.containsKey(player)) {
                    blinkpinkslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkpinkfast")) {
            // Same as blinkpinkslow at fastDelay.
            if (blinkpinkfast.isEmpty()) {
                if (status == true && !blinkpinkfast.containsKey(player))
                    blinkpinkfast.put(player, false);

                if (blinkpinkfastactive)
                    return;
                blinkpinkfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkpinkfast.keySet()) {
                            if (blinkpinkfast.get(player)) {
                                toggleColor(player, "pink", false);
                                blinkpinkfast.replace(player, false);
                            } else {
                                toggleColor(player, "pink", true);
                                blinkpinkfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkpinkfast.isEmpty()) {
                            blinkpinkfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkpinkfast.remove(player);
                } else if (!blinkpinkfast.containsKey(player)) {
                    blinkpinkfast.put(player, false);
                }
            }
            return;
        }

        //WHITE
        if (effect.equals("blinkwhiteslow")) {
            // White blink at slowDelay, using GlowAPI WHITE on the on phase.
            if (blinkwhiteslow.isEmpty()) {
                if (status == true && !blinkwhiteslow.containsKey(player)) {
                    blinkwhiteslow.put(player, false);
                }

                if (blinkwhiteslowactive)
                    return;
                blinkwhiteslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkwhiteslow.keySet()) {
                            if (blinkwhiteslow.get(player)) {
                                toggleColor(player, "white", false);
                                blinkwhiteslow.replace(player, false);
                            } else {
                                toggleColor(player, "white", true);
                                blinkwhiteslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkwhiteslow.isEmpty()) {
                            blinkwhiteslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkwhiteslow.remove(player);
                } else if (!blinkwhiteslow.containsKey(player)) {
                    blinkwhiteslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkwhitefast")) {
            // Same as blinkwhiteslow at fastDelay.
            if (blinkwhitefast.isEmpty()) {
                if (status == true && !blinkwhitefast.containsKey(player))
                    blinkwhitefast.put(player, false);

                if (blinkwhitefastactive)
                    return;
                blinkwhitefastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkwhitefast.keySet()) {
                            if (blinkwhitefast.get(player)) {
                                toggleColor(player, "white", false);
                                blinkwhitefast.replace(player, false);
                            } else {
                                toggleColor(player, "white", true);
                                blinkwhitefast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkwhitefast.isEmpty()) {
                            blinkwhitefastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkwhitefast.remove(player);
                } else if (!blinkwhitefast.containsKey(player)) {
                    blinkwhitefast.put(player, false);
                }
            }
            return;
        }
        //GRAY
        if (effect.equals("blinkgrayslow")) {
            // Gray blink at slowDelay, using GlowAPI GRAY on the on phase.
            if (blinkgrayslow.isEmpty()) {
                if (status == true && !blinkgrayslow.containsKey(player)) {
                    blinkgrayslow.put(player, false);
                }

                if (blinkgrayslowactive)
                    return;
                blinkgrayslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgrayslow.keySet()) {
                            if (blinkgrayslow.get(player)) {
                                toggleColor(player, "gray", false);
                                blinkgrayslow.replace(player, false);
                            } else {
                                toggleColor(player, "gray", true);
                                blinkgrayslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgrayslow.isEmpty()) {
                            blinkgrayslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkgrayslow.remove(player);
                } else if (!blinkgrayslow.containsKey(player)) {
                    blinkgrayslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkgrayfast")) {
            // Same as blinkgrayslow at fastDelay.
            if (blinkgrayfast.isEmpty()) {
                if (status == true && !blinkgrayfast.containsKey(player))
                    blinkgrayfast.put(player, false);

                if (blinkgrayfastactive)
                    return;
                blinkgrayfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkgrayfast.keySet()) {
                            if (blinkgrayfast.get(player)) {
                                toggleColor(player, "gray", false);
                                blinkgrayfast.replace(player, false);
                            } else {
                                toggleColor(player, "gray", true);
                                blinkgrayfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkgrayfast.isEmpty()) {
                            blinkgrayfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkgrayfast.remove(player);
                } else if (!blinkgrayfast.containsKey(player)) {
                    blinkgrayfast.put(player, false);
                }
            }
            return;
        }
        //DARKGRAY
        if (effect.equals("blinkdarkgrayslow")) {
            // Dark gray blink at slowDelay. The name "darkgray" maps to GlowAPI DARK_GRAY.
            if (blinkdarkgrayslow.isEmpty()) {
                if (status == true && !blinkdarkgrayslow.containsKey(player)) {
                    blinkdarkgrayslow.put(player, false);
                }

                if (blinkdarkgrayslowactive)
                    return;
                blinkdarkgrayslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkgrayslow.keySet()) {
                            if (blinkdarkgrayslow.get(player)) {
                                toggleColor(player, "darkgray", false);
                                blinkdarkgrayslow.replace(player, false);
                            } else {
                                toggleColor(player, "darkgray", true);
                                blinkdarkgrayslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkgrayslow.isEmpty()) {
                            blinkdarkgrayslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkdarkgrayslow.remove(player);
                } else if (!blinkdarkgrayslow.containsKey(player)) {
                    blinkdarkgrayslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkdarkgrayfast")) {
            // Same as blinkdarkgrayslow at fastDelay.
            if (blinkdarkgrayfast.isEmpty()) {
                if (status == true && !blinkdarkgrayfast.containsKey(player))
                    blinkdarkgrayfast.put(player, false);

                if (blinkdarkgrayfastactive)
                    return;
                blinkdarkgrayfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkdarkgrayfast.keySet()) {
                            if (blinkdarkgrayfast.get(player)) {
                                toggleColor(player, "darkgray", false);
                                blinkdarkgrayfast.replace(player, false);
                            } else {
                                toggleColor(player, "darkgray", true);
                                blinkdarkgrayfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkdarkgrayfast.isEmpty()) {
                            blinkdarkgrayfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkdarkgrayfast.remove(player);
                } else if (!blinkdarkgrayfast.containsKey(player)) {
                    blinkdarkgrayfast.put(player, false);
                }
            }
            return;
        }
        //BLACK
        if (effect.equals("blinkblackslow")) {
            // Black blink at slowDelay, using GlowAPI BLACK on the on phase.
            if (blinkblackslow.isEmpty()) {
                if (status == true && !blinkblackslow.containsKey(player)) {
                    blinkblackslow.put(player, false);
                }

                if (blinkblackslowactive)
                    return;
                blinkblackslowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkblackslow.keySet()) {
                            if (blinkblackslow.get(player)) {
                                toggleColor(player, "black", false);
                                blinkblackslow.replace(player, false);
                            } else {
                                toggleColor(player, "black", true);
                                blinkblackslow.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkblackslow.isEmpty()) {
                            blinkblackslowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                if (status == false) {
                    blinkblackslow.remove(player);
                } else if (!blinkblackslow.containsKey(player)) {
                    blinkblackslow.put(player, false);
                }
            }
            return;
        }

        if (effect.equals("blinkblackfast")) {
            // Same as blinkblackslow at fastDelay; this is the last blink name checked before the
            // rainbow branches.
            if (blinkblackfast.isEmpty()) {
                if (status == true && !blinkblackfast.containsKey(player))
                    blinkblackfast.put(player, false);

                if (blinkblackfastactive)
                    return;
                blinkblackfastactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {

                        for (Player player : blinkblackfast.keySet()) {
                            if (blinkblackfast.get(player)) {
                                toggleColor(player, "black", false);
                                blinkblackfast.replace(player, false);
                            } else {
                                toggleColor(player, "black", true);
                                blinkblackfast.replace(player, true);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (blinkblackfast.isEmpty()) {
                            blinkblackfastactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
            } else {
                if (status == false) {
                    blinkblackfast.remove(player);
                } else if (!blinkblackfast.containsKey(player)) {
                    blinkblackfast.put(player, false);
                }
            }
            return;
        }

        //Rainbow
        if (effect.equals("slowrainbow")) {
            // Enrolls players the same way as the blink branches, but the map value is a step
            // counter that starts at 0 instead of an on/off phase.
            if (slowrainbow.isEmpty()) {
                if (status == true && !slowrainbow.containsKey(player))
                    slowrainbow.put(player, 0);

                if (slowrainbowactive)
                    return;
                slowrainbowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        for (Player player : slowrainbow.keySet()) {
                            // Steps 0 to 6 set red, gold, yellow, green, aqua, blue and pink in
                            // turn, and step 6 wraps back to 0. A full cycle takes seven runs, or
                            // 7 * slowDelay ticks. Each step sets the new color directly, with no
                            // dark phase between colors.
                            if (slowrainbow.get(player) == 0) {
                                toggleColor(player, "red", true);
                                slowrainbow.replace(player, 1);
                            } else if (slowrainbow.get(player) == 1) {
                                toggleColor(player, "gold", true);
                                slowrainbow.replace(player, 2);
                            } else if (slowrainbow.get(player) == 2) {
                                toggleColor(player, "yellow", true);
                                slowrainbow.replace(player, 3);
                            } else if (slowrainbow.get(player) == 3) {
                                toggleColor(player, "green", true);
                                slowrainbow.replace(player, 4);
                            } else if (slowrainbow.get(player) == 4) {
                                toggleColor(player, "aqua", true);
                                slowrainbow.replace(player, 5);
                            } else if (slowrainbow.get(player) == 5) {
                                toggleColor(player, "blue", true);
                                slowrainbow.replace(player, 6);
                            } else if (slowrainbow.get(player) == 6) {
                                toggleColor(player, "pink", true);
                                slowrainbow.replace(player, 0);
                            }

                            // Refreshed on every step so the tab name follows the current color.
                            VaultUtil.updatePlayerTabName(player);
                        }

                        // Cancels like the blink timers once every player has been removed,
                        // resetting the flag first.
                        if (slowrainbow.isEmpty()) {
                            slowrainbowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, slowDelay);
            } else {
                // Removal stops further steps but leaves the last color lit; activateGlow and
                // disableGlow clear it with toggleColor right after.
                if (status == false)
                    slowrainbow.remove(player);
                else if (!slowrainbow.containsKey(player))
                    slowrainbow.put(player, 0);
            }
            return;
        }

        // Fast rainbow: the same steps and colors as slowrainbow, advanced every fastDelay ticks.
        if (effect.equals("fastrainbow")) {
            if (fastrainbow.isEmpty()) {
                if (status == true && !fastrainbow.containsKey(player))
                    fastrainbow.put(player, 0);

                if (fastrainbowactive)
                    return;
                fastrainbowactive = true;

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        for (Player player : fastrainbow.keySet()) {
                            if (fastrainbow.get(player) == 0) {
                                toggleColor(player, "red", true);
                                fastrainbow.replace(player, 1);
                            } else if (fastrainbow.get(player) == 1) {
                                toggleColor(player, "gold", true);
                                fastrainbow.replace(player, 2);
                            } else if (fastrainbow.get(player) == 2) {
                                toggleColor(player, "yellow", true);
                                fastrainbow.replace(player, 3);
                            } else if (fastrainbow.get(player) == 3) {
                                toggleColor(player, "green", true);
                                fastrainbow.replace(player, 4);
                            } else if (fastrainbow.get(player) == 4) {
                                toggleColor(player, "aqua", true);
                                fastrainbow.replace(player, 5);
                            } else if (fastrainbow.get(player) == 5) {
                                toggleColor(player, "blue", true);
                                fastrainbow.replace(player, 6);
                            } else if (fastrainbow.get(player) == 6) {
                                toggleColor(player, "pink", true);
                                fastrainbow.replace(player, 0);
                            }

                            VaultUtil.updatePlayerTabName(player);
                        }

                        if (fastrainbow.isEmpty()) {
                            fastrainbowactive = false;
                            this.cancel();
                        }
                    }
                }.runTaskTimer(EGlow.instance, 1, fastDelay);
                // Leaves the method right after scheduling; the return that ends this branch would
                // do the same.
                return;

            } else {
                if (status == false)
                    fastrainbow.remove(player);
                else if (!fastrainbow.containsKey(player))
                    fastrainbow.put(player, 0);
            }
            return;
        }
    }

    /**
     * Maps the lowercase color names used across this class to GlowAPI colors. "purple" gives
     * DARK_PURPLE and "pink" gives PURPLE. Any other name, including "none" and "rainbow", gives
     * NONE. The argument must be non-null, since equals is called on it.
     */
    public static GlowAPI.Color getColorFromString(String color) {
        if (color.equals("red"))
            return GlowAPI.Color.RED;
        else if (color.equals("darkred"))
            return GlowAPI.Color.DARK_RED;
        else if (color.equals("gold"))
            return GlowAPI.Color.GOLD;
        else if (color.equals("yellow"))
            return GlowAPI.Color.YELLOW;
        else if (color.equals("green"))
            return GlowAPI.Color.GREEN;
        else if (color.equals("darkgreen"))
            return GlowAPI.Color.DARK_GREEN;
        else if (color.equals("aqua"))
            return GlowAPI.Color.AQUA;
        else if (color.equals("darkaqua"))
            return GlowAPI.Color.DARK_AQUA;
        else if (color.equals("blue"))
            return GlowAPI.Color.BLUE;
        else if (color.equals("darkblue"))
            return GlowAPI.Color.DARK_BLUE;
        else if (color.equals("purple"))
            return GlowAPI.Color.DARK_PURPLE;
        else if (color.equals("pink"))
            return GlowAPI.Color.PURPLE;
        else if (color.equals("white"))
            return GlowAPI.Color.WHITE;
        else if (color.equals("gray"))
            return GlowAPI.Color.GRAY;
        else if (color.equals("darkgray"))
            return GlowAPI.Color.DARK_GRAY;
        else if (color.equals("black"))
            return GlowAPI.Color.BLACK;
        else
            return GlowAPI.Color.NONE;
    }

    /**
     * Returns the player's name prefixed with the chat color code that matches the glow color the
     * player sees on themselves, with & turned into ChatColor codes. toggleColor applies the glow
     * for each online viewer including the player, so this follows the current color. A null
     * result and NONE both fall back to white. For example, a "pink" glow is PURPLE in GlowAPI and
     * yields "&d" + name.
     */
    public static String getGlowColorText(Player p) {
        // Uses p as both the glowing entity and the viewer.
        GlowAPI.Color color = GlowAPI.getGlowColor(p, p);

         // A null color means GlowAPI reports no glow for this player and viewer pair, shown as a
         // white name.
         if (color == null)
             return ChatColor.translateAlternateColorCodes('&',"&f" + p.getName());
         else if (color.equals(GlowAPI.Color.RED))
             return ChatColor.translateAlternateColorCodes('&',"&c" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_RED))
             return ChatColor.translateAlternateColorCodes('&',"&4" + p.getName());
         else if (color.equals(GlowAPI.Color.GOLD))
             return ChatColor.translateAlternateColorCodes('&',"&6" + p.getName());
         else if (color.equals(GlowAPI.Color.YELLOW))
             return ChatColor.translateAlternateColorCodes('&',"&e" + p.getName());
         else if (color.equals(GlowAPI.Color.GREEN))
             return ChatColor.translateAlternateColorCodes('&',"&a" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_GREEN))
             return ChatColor.translateAlternateColorCodes('&',"&2" + p.getName());
         else if (color.equals(GlowAPI.Color.AQUA))
             return ChatColor.translateAlternateColorCodes('&',"&b" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_AQUA))
             return ChatColor.translateAlternateColorCodes('&',"&3" + p.getName());
         else if (color.equals(GlowAPI.Color.BLUE))
             return ChatColor.translateAlternateColorCodes('&',"&9" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_BLUE))
             return ChatColor.translateAlternateColorCodes('&',"&1" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_PURPLE))
             return ChatColor.translateAlternateColorCodes('&',"&5" + p.getName());
         else if (color.equals(GlowAPI.Color.PURPLE))
             return ChatColor.translateAlternateColorCodes('&',"&d" + p.getName());
         else if (color.equals(GlowAPI.Color.WHITE))
             return ChatColor.translateAlternateColorCodes('&',"&f" + p.getName());
         else if (color.equals(GlowAPI.Color.GRAY))
             return ChatColor.translateAlternateColorCodes('&',"&7" + p.getName());
         else if (color.equals(GlowAPI.Color.DARK_GRAY))
             return ChatColor.translateAlternateColorCodes('&',"&8" + p.getName());
         else if (color.equals(GlowAPI.Color.BLACK))
             return ChatColor.translateAlternateColorCodes('&',"&0" + p.getName());
         else
             return ChatColor.translateAlternateColorCodes('&',"&f" + p.getName());
    }
}
