// Stand-in for Forge's TickEvent: posted at the start and end of each tick.
package net.minecraftforge.event;

import net.minecraftforge.fml.LogicalSide;

public class TickEvent {
    public final LogicalSide side;
    public final Phase phase;

    public TickEvent(LogicalSide side, Phase phase) {
        this.side = side;
        this.phase = phase;
    }

    public enum Phase {
        START, END
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(LogicalSide.SERVER, phase);
        }
    }
}
