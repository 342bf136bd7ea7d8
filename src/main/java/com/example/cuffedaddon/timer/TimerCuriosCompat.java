package com.example.cuffedaddon.timer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** Curios-specific enumeration, kept in its own class so {@link TimerCarried} never verifies
 * against curios when the mod isn't installed. */
final class TimerCuriosCompat {

    private TimerCuriosCompat() {}

    static List<IItemHandlerModifiable> handlers(ServerPlayer player) {
        List<IItemHandlerModifiable> out = new ArrayList<>();
        // Players without a curios inventory yield an empty list rather than null.
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElse(null);
        if (curios == null) return out;
        for (ICurioStacksHandler stacks : curios.getCurios().values()) {
            // One handler per curio slot type, each holding that type's stacks.
            out.add(stacks.getStacks());
        }
        return out;
    }
}
