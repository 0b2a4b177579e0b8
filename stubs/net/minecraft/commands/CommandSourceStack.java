// Stand-in for Minecraft's CommandSourceStack: who runs a command; here the console.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {

    /**
     * Sends feedback; the console shows it.
     */
    public void m_81354_(Component message, boolean broadcastToOps) {
        System.out.println(message.getString());
    }
}
