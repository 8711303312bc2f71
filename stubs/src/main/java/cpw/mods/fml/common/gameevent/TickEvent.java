// Stand-in for FML's TickEvent (the server tick).
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/**
 * Phase only; FML's adds type and side.
 */
public class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }
}
