// Stand-in for Forge's VanillaGameEvent: posted when a game event happens; cancelling stops it.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class VanillaGameEvent extends Event {
    private final Entity cause;
    private final GameEvent event;

    public VanillaGameEvent(Entity cause, GameEvent event) {
        this.cause = cause;
        this.event = event;
    }

    public Entity getCause() {
        return cause;
    }

    public GameEvent getVanillaEvent() {
        return event;
    }
}
