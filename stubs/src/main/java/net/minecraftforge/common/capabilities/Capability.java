// Stand-in for Forge's Capability: only what this project calls.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
