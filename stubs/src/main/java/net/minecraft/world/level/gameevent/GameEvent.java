// Stand-in for Minecraft's GameEvent: something happening that sculk can sense.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157785_ = new GameEvent();
    public static final GameEvent f_157770_ = new GameEvent();
}
