// Stand-in for Sophisticated Backpacks' BackpackItem: an item with a 27-slot item handler.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class BackpackItem extends Item {
    public BackpackItem() { super(new Properties().m_41487_(1)); }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        // The contents are held only in this handler and are not saved with the stack, unlike the
        // real backpack.
        ItemStackHandler contents = new ItemStackHandler(27);
        return new ICapabilityProvider() {
            public <T> LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap, net.minecraft.core.Direction side) {
                return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> contents).cast() : LazyOptional.empty();
            }
        };
    }
}
