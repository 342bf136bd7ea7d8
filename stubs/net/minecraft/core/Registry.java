// Stand-in for Minecraft 1.20.1's Registry: only its type, naming registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
