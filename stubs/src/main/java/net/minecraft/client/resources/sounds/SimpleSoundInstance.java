// Stand-in for Minecraft's SimpleSoundInstance: a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent event, float pitch) {
    /** A sound of the interface, not placed in the world. */
    public static SimpleSoundInstance m_119752_(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, pitch);
    }
}
