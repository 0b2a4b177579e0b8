/*
 * Counts minutes of play time and AFK time per player and persists them to
 * config/afkmod/playtime.txt. tick is called every server tick but acts at most once per 60
 * seconds. Each time it acts, it adds one minute to every listed player's AFK or play counter,
 * depending on AfkTracker, then rewrites the whole file. loadFromFile reads the same text format
 * back into statsMap at setup, so counts carry over between runs.
 */
package me.RenriTra.afk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PlaytimeTracker {
    private static final Path FILE_PATH = Paths.get("config", "afkmod", "playtime.txt");
    private static final Map<UUID, Integer> playMinutes = new HashMap<>();
    private static final Map<UUID, Integer> afkMinutes = new HashMap<>();
    /**
     * Starting at 0 makes the first tick after startup credit a minute at once.
     */
    private static long lastUpdate = 0;
    private static final Map<UUID, PlayerStats> statsMap = new HashMap<>();

    public static void loadFromFile() {
        if (!Files.exists(FILE_PATH)) return;

        try (BufferedReader reader = Files.newBufferedReader(FILE_PATH)) {
            String line;
            PlayerStats current = null;

            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // A header line opens a new record, and the dash lines after it fill that record
                // until the next header. If UUID.fromString rejects the text, the
                // IllegalArgumentException ends loading there; records read before it stay in
                // statsMap.
                if (line.contains("(UUID:")) {
                    // Extract name and UUID
                    String name = line.substring(0, line.indexOf(" (UUID:")).trim();
                    String uuidStr = line.substring(line.indexOf("UUID:") + 5, line.indexOf("):")).trim();
                    UUID uuid = UUID.fromString(uuidStr);
                    current = new PlayerStats(uuid, name);
                    statsMap.put(uuid, current);
                } else if (line.startsWith("-") && current != null) {
                    if (line.contains("playtime")) {
                        current.playMinutes = parseMinutes(line);
                    } else if (line.contains("AFK time")) {
                        current.afkMinutes = parseMinutes(line);
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("Failed to load playtime file: " + e.getMessage());
        }
    }

    private static int parseMinutes(String line) {
        // Example line: "- 2 hour 30 minutes of playtime"
        line = line.replace("-", "").trim();
        String[] parts = line.split("hour");
        // A line without the word "hour" counts as zero minutes.
        if (parts.length < 2) return 0;

        String hourPart = parts[0].trim();
        String minutePart = parts[1].split("minutes")[0].trim();

        int hours = safeParseInt(hourPart);
        int minutes = safeParseInt(minutePart);
        return hours * 60 + minutes;
    }

    /**
     * Unparsable text is logged and read as 0 instead of stopping the load.
     */
    private static int safeParseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            System.err.println("Failed to parse number: '" + s + "'");
            return 0;
        }
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        // The throttle uses wall-clock time, so a stall longer than a minute still credits only
        // one minute.
        if (now - lastUpdate < 60_000) return;
        lastUpdate = now;

        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            UUID id = player.m_142081_();
            PlayerStats stats = statsMap.computeIfAbsent(id, k -> new PlayerStats(id, player.m_7755_().getString()));
            // The name is refreshed on each pass, so the file follows name changes.
            stats.name = player.m_7755_().getString();

            if (AfkTracker.isAfk(id)) {
                stats.afkMinutes++;
            } else {
                stats.playMinutes++;
            }
        }
        // The file is rewritten in full from statsMap, including players loaded from the file who
        // are not currently listed.
        saveToFile();
    }

    private static void saveToFile() {
        try {
            Files.createDirectories(FILE_PATH.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(FILE_PATH)) {
                for (PlayerStats stats : statsMap.values()) {
                    writer.write(stats.format());
                    writer.write("\n");
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to write playtime file: " + e.getMessage());
        }
    }

    private static String formatTime(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + " hour " + minutes + " minutes";
    }
}
