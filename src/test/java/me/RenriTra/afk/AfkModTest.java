/*
 * Starts one server for the whole class through Main.start, after seeding the playtime file, and
 * checks console output or the saved file after each step. The server, the mod's trackers and the
 * file are static and outlive each test, so every test uses its own player names. Two helpers
 * reach the timed paths through reflection: goAfk edits AfkTracker's lastActivity map, and
 * minutePass zeroes PlaytimeTracker's lastUpdate.
 */
package me.RenriTra.afk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the mod as the stand-in server does and drives it with ticks and console lines. The idle
 * minutes and the minute between passes are reached by setting the mod's timestamps back.
 */
class AfkModTest {
    /**
     * Relative path, so it resolves against the working directory and must match where the mod
     * reads and writes.
     */
    private static final Path FILE = Paths.get("config", "afkmod", "playtime.txt");
    private static final PrintStream CONSOLE = System.out;
    private static MinecraftServer server;
    /**
     * JUnit makes a new instance for each test, so each test's captured output holds only its own
     * lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void loadMod() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Written before Main.start because start posts the setup event that loads this file. 1
        // hour 59 lets one pass roll over to 2 hour 0.
        Files.writeString(FILE, entry("Saved", "1 hour 59", "0 hour 3"));
        server = Main.start();
        server.tick(); // the first pass runs at once, before anyone joins
    }

    @BeforeEach
    void captureConsole() {
        // Autoflush is on, so text printed by the mod is in the buffer as soon as the call
        // returns.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void emptyServer() {
        System.setOut(CONSOLE);
        // Players are dropped from the list without any event, so a name left in AFK state stays
        // that way in the tracker.
        server.m_6846_().m_11314_().clear();
    }

    @Test
    void savedPlaytimeCountsOn() throws Exception {
        run("join Saved");
        // 1 hour 59 plus one played minute gives 2 hour 0. The AFK total of 0 hour 3 is unchanged.
        assertTrue(minutePass().contains(entry("Saved", "2 hour 0", "0 hour 3")));
    }

    @Test
    void idlePlayerIsFlaggedOnce() throws Exception {
        goAfk("Idle");
        run("", "", "");
        // Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one is
        // the number of matches. One match at the end gives two pieces, which is 1.
        assertEquals(1, out.toString().split("Idle has gone AFK", -1).length - 1);
        run("leave Idle", "join Idle");
        // Rejoining under the same name, and so the same offline UUID, must leave the player not
        // AFK.
        assertFalse(AfkTracker.isAfk(Main.offlineId("Idle")));
    }

    @Test
    void movingClearsAfk() throws Exception {
        goAfk("Mover");
        // From the origin this is a squared distance of 0.0025, a move the test expects not to
        // clear AFK.
        run("move Mover 0.05 0 0");
        assertFalse(out.toString().contains("Mover is no longer AFK"));
        run("move Mover 3 64 0", "/afklist");
        assertTrue(out.toString().contains("Mover is no longer AFK"));
        assertTrue(out.toString().contains("No players are currently AFK."));
    }

    @Test
    void chatClearsAfk() throws Exception {
        goAfk("Talker");
        run("chat Talker hello");
        assertTrue(out.toString().contains("Talker is no longer AFK"));
    }

    @Test
    void afkListShowsOnlineAfkPlayers() throws Exception {
        run("join Active", "/afklist");
        assertTrue(out.toString().contains("No players are currently AFK."));
        goAfk("Lister");
        goAfk("Leaver");
        run("leave Leaver", "/afklist");
        String console = out.toString();
        // The header line ends with a line separator, and each name follows on its own line after
        // " - ".
        assertTrue(console.contains("AFK Players: " + System.lineSeparator() + " - Lister"));
        // Leaver went AFK but left, and Active never idled, so neither may be listed.
        assertFalse(console.contains(" - Leaver") || console.contains(" - Active"));
    }

    @Test
    void minutePassCountsPlayOrAfk() throws Exception {
        run("join Player");
        goAfk("Afker");
        String file = minutePass();
        // Each pass gives an online player one minute, either as playtime or as AFK time, never
        // both.
        assertTrue(file.contains(entry("Player", "0 hour 1", "0 hour 0")));
        assertTrue(file.contains(entry("Afker", "0 hour 0", "0 hour 1")));
    }

    @Test
    void loadKeepsTotalsAndStopsAtBadUuid() throws Exception {
        Files.writeString(FILE, entry("Hours", "2 hour 5", "1 hour 0")
                + entry("BadNumber", "x hour 7", "0 hour 2")
                + "BadUuid (UUID: not-a-uuid):\n - 0 hour 1 minutes of playtime\n\n"
                + entry("Unread", "0 hour 4", "0 hour 0"));
        // Posting the setup event again reloads the file just written.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        String file = minutePass();
        assertTrue(file.contains(entry("Hours", "2 hour 5", "1 hour 0")));
        // The unreadable hour count comes back as 0 and the minutes are kept.
        assertTrue(file.contains(entry("BadNumber", "0 hour 7", "0 hour 2")));
        // The bad UUID ends loading, so the entry after it is not kept and the pass does not write
        // it back.
        assertFalse(file.contains("Unread"));
    }

    private static String entry(String name, String playtime, String afkTime) {
        // Uses the same offline UUID that a "join" line gives, so entries match joined players.
        return name + " (UUID: " + Main.offlineId(name) + "):\n - " + playtime + " minutes of playtime\n - "
                + afkTime + " minutes of AFK time\n\n";
    }

    private static void run(String... lines) {
        for (String line : lines) {
            // An empty string only ticks, which gives the mod one more tick to react.
            if (!line.isEmpty()) {
                Main.runLine(server, line);
            }
            // Ticking after each line lets the mod handle an event before the next line runs.
            server.tick();
        }
    }

    private static void goAfk(String name) throws Exception {
        run("join " + name);
        Map<UUID, Long> lastActivity = field(AfkTracker.class, "lastActivity");
        // 301,000 ms is five minutes and one second before now. The run("") tick that follows lets
        // the tracker notice.
        lastActivity.put(Main.offlineId(name), System.currentTimeMillis() - 301_000);
        run("");
    }

    private static String minutePass() throws Exception {
        Field lastUpdate = PlaytimeTracker.class.getDeclaredField("lastUpdate");
        lastUpdate.setAccessible(true);
        // Zero puts the last pass at the epoch, so the next tick finds more than a minute gone and
        // writes the file.
        lastUpdate.setLong(null, 0);
        server.tick();
        return Files.readString(FILE);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver only works for static fields.
        return (T) field.get(null);
    }
}
