// Stand-in for Forge 47's ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.*;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Starts empty, so isLoaded is false for any id not added here, unlike Forge, which reports
     * the mods actually loaded.
     */
    public final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
