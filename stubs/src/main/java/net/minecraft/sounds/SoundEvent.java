// Stand-in for Minecraft's SoundEvent: a sound the game can play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent() {
        this(null);
    }

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** A sound whose range grows with its volume. */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
