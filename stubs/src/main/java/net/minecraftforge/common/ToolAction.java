// Stand-in for Forge's ToolAction: something a tool can do.
package net.minecraftforge.common;

public final class ToolAction {
    private final String name;

    ToolAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
