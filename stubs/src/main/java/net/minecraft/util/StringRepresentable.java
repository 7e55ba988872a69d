// Stand-in for Minecraft's StringRepresentable: only what this project calls.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
