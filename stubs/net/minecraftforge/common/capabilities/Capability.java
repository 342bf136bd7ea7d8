// Stand-in for Forge 47's Capability: a token naming one kind of capability.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
