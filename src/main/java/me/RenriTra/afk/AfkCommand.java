/*
 * Registers an afklist command whose executor reads the AFK flags kept by AfkTracker and builds
 * text from them. When nobody is flagged it produces one yellow notice. Otherwise it produces an
 * aqua header, then one line per flagged player, each given both DARK_PURPLE and BOLD. The command
 * keeps no state of its own, so its output is only as current as the activity and tick handlers
 * that update AfkTracker.
 */
package me.RenriTra.afk;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public class AfkCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("afklist")
                        .executes(commandContext -> {
                            CommandSourceStack source = commandContext.getSource();

                            // The list is built from the server's player collection, filtered by
                            // each player's AFK flag, so its order follows that collection.
                            List<ServerPlayer> afkPlayers = AfkTracker.getAfkPlayers();

                            if (afkPlayers.isEmpty()) {
                                source.m_81354_(
                                        new TextComponent("No players are currently AFK.")
                                                .m_130940_(ChatFormatting.YELLOW),
                                        false
                                );
                            } else {
                                source.m_81354_(
                                        new TextComponent("AFK Players: ")
                                                .m_130940_(ChatFormatting.AQUA),
                                        false
                                );

                                for (ServerPlayer player : afkPlayers) {
                                    source.m_81354_(
                                            new TextComponent(" - " + player.m_7755_().getString())
                                                    .m_130940_(ChatFormatting.DARK_PURPLE)
                                                    .m_130940_(ChatFormatting.BOLD),
                                            false
                                    );
                                }
                            }

                            // Returns 1 whether or not any player was listed.
                            return 1;
                        })
        );
    }
}
