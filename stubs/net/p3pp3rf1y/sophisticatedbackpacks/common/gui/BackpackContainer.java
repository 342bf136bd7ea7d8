// Stand-in for Sophisticated Backpacks' BackpackContainer: the backpack's menu.
package net.p3pp3rf1y.sophisticatedbackpacks.common.gui;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class BackpackContainer extends AbstractContainerMenu {
}
