// Stand-in for Forge's PlayerEvent: PlayerLoggedInEvent is posted when a player joins.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(LivingEntity player) {
        super(player);
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(LivingEntity player) {
            super(player);
        }
    }
}
