// Stand-in for Minecraft's PlayerAdvancements: the advancements one player has done.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Set<Advancement> done = new HashSet<>();

    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(done.contains(advancement));
    }

    /** Stand-in only: the player completes the advancement. */
    public void award(Advancement advancement) {
        done.add(advancement);
    }
}
