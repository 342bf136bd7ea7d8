// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: an open menu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
