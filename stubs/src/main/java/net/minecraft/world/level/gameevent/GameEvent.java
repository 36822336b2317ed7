// Plain stand-in for Minecraft's GameEvent (net.minecraft.world.level.gameevent.GameEvent).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

/** A kind of in-world event (vibrations are not simulated); it only keeps its notification radius. */
public class GameEvent {
    public static final Holder<GameEvent> ENTITY_PLACE = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> BLOCK_PLACE = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> BLOCK_DESTROY = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> FLUID_PICKUP = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> FLUID_PLACE = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> ITEM_INTERACT_FINISH = Holder.direct(new GameEvent(16));

    private final int notificationRadius;

    public GameEvent(int notificationRadius) {
        this.notificationRadius = notificationRadius;
    }

    public int notificationRadius() {
        return notificationRadius;
    }
}
