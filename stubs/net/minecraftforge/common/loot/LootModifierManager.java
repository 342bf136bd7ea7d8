// Stand-in for Forge 47's LootModifierManager: reads data/forge/loot_modifiers/global_loot_modifiers.json
// and each listed modifier through its registered codec; applies them to generated loot.
package net.minecraftforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class LootModifierManager {
    private static final List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    private LootModifierManager() { }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static void load() {
        MODIFIERS.clear();
        try {
            Enumeration<URL> lists = LootModifierManager.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
            while (lists.hasMoreElements()) {
                // The replace flag is ignored: entries from every listed file are added in
                // classpath order, while Forge drops earlier entries when a file sets replace to
                // true.
                for (JsonElement entry : read(lists.nextElement().openStream()).getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(entry.getAsString());
                    InputStream in = LootModifierManager.class.getResourceAsStream("/data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                    if (in == null) throw new IOException("Missing loot modifier " + id);
                    JsonObject json = read(in);
                    Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (codec == null) throw new IOException("Unknown loot modifier type " + json.get("type"));
                    MODIFIERS.add(codec.parse(json));
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static List<IGlobalLootModifier> getAllLootMods() { return MODIFIERS; }

    /** ForgeHooks.modifyLoot */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Forge's modifyLoot also takes the loot table id.
        for (IGlobalLootModifier m : MODIFIERS) loot = m.apply(loot, context);
        return loot;
    }
}
