// Stand-in for Minecraft's CommandSourceStack: who runs a command; here the console.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;

    public CommandSourceStack(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /**
     * Sends feedback; the console shows it.
     */
    public void m_81354_(Component message, boolean broadcastToOps) {
        System.out.println(message.getString());
    }
}
