// Stand-in for Minecraft 1.20.1's Block: states, placement, removal, use and drops read from the
// block's loot table in data/<ns>/loot_tables/blocks/.
package net.minecraft.world.level.block;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    protected final StateDefinition<Block, BlockState> f_49792_;
    public final boolean replaceable;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        replaceable = properties.replaceable;
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.build();
        defaultState = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { }

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) { }

    /**
     * The body is empty in this stub. Minecraft spawns break particles here and angers nearby
     * piglins for guarded blocks.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) { }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) { }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) { }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // This stub ignores the type. Minecraft decides water paths by whether the position holds
        // water.
        return !m_5940_(state, level, pos, CollisionContext.m_82749_()).equals(Shapes.m_83144_());
    }

    /** dropResources: spawns what the block's loot table gives for this state. */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel)) return;
        for (ItemStack drop : state.m_60734_().drops(state))
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
    }

    /**
     * The loot JSON is read directly, taking one item per matching minecraft:item entry. Pool
     * rolls, weights, set_count and other functions are ignored, unlike Minecraft's loot tables.
     */
    private List<ItemStack> drops(BlockState state) {
        List<ItemStack> out = new ArrayList<>();
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        InputStream in = id == null ? null : Block.class.getResourceAsStream("/data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json");
        if (in == null) return out;
        JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            if (!passes(pool.getAsJsonObject(), state)) continue;
            for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                if (passes(entry.getAsJsonObject(), state) && "minecraft:item".equals(entry.getAsJsonObject().get("type").getAsString()))
                    out.add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.getAsJsonObject().get("name").getAsString()))));
        }
        return out;
    }

    /** block_state_property conditions are checked; survives_explosion always passes here. */
    private static boolean passes(JsonObject part, BlockState state) {
        if (!part.has("conditions")) return true;
        for (JsonElement c : part.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            String type = condition.get("condition").getAsString();
            if (type.equals("minecraft:block_state_property")) {
                // Each property must match as a plain string. The min and max range objects that
                // Minecraft accepts are not handled.
                for (Map.Entry<String, JsonElement> p : condition.getAsJsonObject("properties").entrySet())
                    if (!p.getValue().getAsString().equals(state.valueName(p.getKey()))) return false;
            } else if (!type.equals("minecraft:survives_explosion")) {
                // This stub throws for any other condition type. Minecraft's loot tables support
                // many more.
                throw new IllegalStateException("loot condition not known to the stand-in: " + type);
            }
        }
        return true;
    }
}
