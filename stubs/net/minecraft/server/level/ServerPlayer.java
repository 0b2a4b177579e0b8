// Stand-in for Minecraft's ServerPlayer: an online player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends LivingEntity {
    private final MinecraftServer server;
    private final UUID uuid;
    private final String name;
    /**
     * Every player starts at the origin. A real player rejoins at their saved position.
     */
    private Vec3 position = new Vec3(0, 0, 0);

    public ServerPlayer(MinecraftServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID m_142081_() {
        return uuid;
    }

    public Component m_7755_() {
        return new TextComponent(name);
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public MinecraftServer m_20194_() {
        return server;
    }
}
