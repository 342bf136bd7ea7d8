// Stand-in for the Curios API's CuriosApi: every player has a necklace slot and two ring slots,
// kept by player id.
package top.theillusivec4.curios.api;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosApi {
    private static final Map<UUID, ICuriosItemHandler> INVENTORIES = new HashMap<>();

    private CuriosApi() { }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Only players get an inventory here; Curios gives one to any entity that has its
        // capability.
        if (!(entity instanceof Player)) return LazyOptional.empty();
        ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(entity.m_20148_(), id -> {
            Map<String, ICurioStacksHandler> slots = new LinkedHashMap<>();
            ItemStackHandler necklace = new ItemStackHandler(1), rings = new ItemStackHandler(2);
            slots.put("necklace", () -> necklace);
            slots.put("ring", () -> rings);
            return () -> slots;
        });
        return LazyOptional.of(() -> inventory);
    }

    /** a new world: every curio slot is empty */
    public static void reset() { INVENTORIES.clear(); }
}
