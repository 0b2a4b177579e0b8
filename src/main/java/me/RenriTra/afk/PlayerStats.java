/*
 * Holds one player's UUID, name and minute counters, and renders them as the text block that
 * PlaytimeTracker writes to disk and later parses back.
 */
package me.RenriTra.afk;

import java.util.UUID;

public class PlayerStats {
    public UUID uuid;
    public String name;
    public int playMinutes;
    public int afkMinutes;

    public PlayerStats(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String format() {
        return name + " (UUID: " + uuid + "):\n" +
                " - " + formatTime(playMinutes) + " of playtime\n" +
                " - " + formatTime(afkMinutes) + " of AFK time\n";
    }

    /**
     * For example, 150 minutes gives "2 hour 30 minutes". The parser in PlaytimeTracker splits on
     * these exact words.
     */
    private String formatTime(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + " hour " + minutes + " minutes";
    }
}
