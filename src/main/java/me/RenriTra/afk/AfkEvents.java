/*
 * Feeds player activity into AfkTracker and drives the per-tick checks. Movement, login and chat
 * each stamp the player as active, which also clears an AFK flag. At the end of each server tick,
 * AfkTracker flags anyone idle too long, and PlaytimeTracker gets its chance to add per-minute
 * counts. Both trackers therefore rely on these handlers for fresh data.
 */
package me.RenriTra.afk;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class AfkEvents {

    @SubscribeEvent
    public static void onPlayerMove(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID id = player.m_142081_();

            Vec3 currentPos = player.m_20182_();
            Vec3 lastPos = AfkTracker.getLastPosition(id);

            // A player with no stored position counts as moved. Otherwise the value from comparing
            // the two positions must exceed 0.01. The stored position is only replaced here, when
            // activity is recorded, so later updates are compared against the last accepted
            // position.
            if (lastPos == null || currentPos.m_82557_(lastPos) > 0.01) {
                AfkTracker.recordActivity(player);
                AfkTracker.setLastPosition(id, currentPos);
            }
        }
    }

    /**
     * A player who rejoins where they left would otherwise be judged by the time they left.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AfkTracker.recordActivity(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        AfkTracker.recordActivity(event.getPlayer());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts once per server tick, in the END phase only. PlaytimeTracker.tick does its own
        // throttling down to once a minute, so calling it every tick is expected.
        if (event.phase == TickEvent.Phase.END && event.side == LogicalSide.SERVER) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                AfkTracker.checkAfk(player);
            }
            PlaytimeTracker.tick();
        }
    }
}
