// Stand-in for Forge's IItemHandler: only what this project calls.
package net.minecraftforge.items;

public interface IItemHandler {
}
