/*
 * Keeps per-player AFK state in static maps keyed by UUID: the time of last activity, an AFK flag,
 * and the last position used for movement detection. recordActivity refreshes the timestamp; if
 * the player was flagged, it also clears the flag and broadcasts a notice. checkAfk flags players
 * idle longer than the timeout and broadcasts once. No entries are ever removed, so state persists
 * past logouts for as long as the server process runs.
 */
package me.RenriTra.afk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class AfkTracker {
    /**
     * 5 * 60 * 1000 = 300000 ms of inactivity before a player is flagged.
     */
    private static final long AFK_TIMEOUT_MS = 5 * 60 * 1000; // 5 minutes

    private static final HashMap<UUID, Long> lastActivity = new HashMap<>();
    private static final HashMap<UUID, Boolean> isAfk = new HashMap<>();
    private static final Map<UUID, Vec3> lastPosition = new HashMap<>();

    public static void recordActivity(ServerPlayer player) {
        UUID id = player.m_142081_();
        lastActivity.put(id, System.currentTimeMillis());

        // A message is only produced on the change from flagged to not flagged; ordinary activity
        // just updates the timestamp.
        if (isAfk.getOrDefault(id, false)) {
            isAfk.put(id, false);
            Component msg = new TextComponent(player.m_7755_().getString() + " is no longer AFK")
                    .m_130940_(ChatFormatting.GREEN).m_130940_(ChatFormatting.ITALIC);
            player.m_20194_().m_6846_().m_11264_(msg, ChatType.SYSTEM, player.m_142081_());
        }
    }

    public static void checkAfk(ServerPlayer player) {
        UUID id = player.m_142081_();
        long now = System.currentTimeMillis();
        // A player with no recorded activity is treated as active right now, so they cannot be
        // flagged before their first recorded activity.
        long last = lastActivity.getOrDefault(id, now);
        boolean afk = isAfk.getOrDefault(id, false);

        // The comparison is strictly greater, so a player idle exactly 300000 ms is not yet
        // flagged. Testing the existing flag stops the message from repeating every tick.
        if (!afk && now - last > AFK_TIMEOUT_MS) {
            isAfk.put(id, true);
            Component msg = new TextComponent(player.m_7755_().getString() + " has gone AFK")
                    .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.ITALIC);
            player.m_20194_().m_6846_().m_11264_(msg, ChatType.SYSTEM, player.m_142081_());
        }
    }

    public static List<ServerPlayer> getAfkPlayers() {
        List<ServerPlayer> result = new ArrayList<>();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Walks the server's player collection rather than the map, so entries for players not in
        // that collection are not returned.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (isAfk.getOrDefault(player.m_142081_(), false)) {
                result.add(player);
            }
        }
        return result;
    }

    public static Vec3 getLastPosition(UUID id) {
        return lastPosition.get(id);
    }

    public static void setLastPosition(UUID id, Vec3 pos) {
        lastPosition.put(id, pos);
    }

    public static boolean isAfk(UUID id) {
        return isAfk.getOrDefault(id, false);
    }
}
