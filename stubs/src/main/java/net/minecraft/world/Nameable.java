// Stand-in for Minecraft's Nameable: something with a name that players can set.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();

    default Component m_7770_() {
        return null;
    }

    default boolean m_8077_() {
        return m_7770_() != null;
    }
}
