// Stand-in for Minecraft's SoundManager: records the sounds the client plays.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<SimpleSoundInstance> played = new ArrayList<>();

    public void m_120367_(SimpleSoundInstance sound) {
        played.add(sound);
    }

    /** Stand-in only: the sounds played so far. */
    public List<SimpleSoundInstance> played() {
        return played;
    }
}
