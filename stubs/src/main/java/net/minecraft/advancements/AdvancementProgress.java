// Stand-in for Minecraft's AdvancementProgress: whether a player has done an advancement.
package net.minecraft.advancements;

public record AdvancementProgress(boolean done) {
    public boolean m_8193_() {
        return done;
    }
}
