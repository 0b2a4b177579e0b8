// Stand-in for Forge's ServerChatEvent: posted when a player chats.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;

public class ServerChatEvent {
    private final ServerPlayer player;

    public ServerChatEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
