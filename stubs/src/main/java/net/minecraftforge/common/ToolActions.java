// Stand-in for Forge's ToolActions: the tool actions this project uses.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction PICKAXE_DIG = new ToolAction("pickaxe_dig");
}
