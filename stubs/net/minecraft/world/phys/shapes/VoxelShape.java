// Stand-in for Minecraft 1.20.1's VoxelShape: one box in block units.
package net.minecraft.world.phys.shapes;

/**
 * Shapes compare by value here, while Minecraft's VoxelShape has identity equality.
 */
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { }
