// Stand-in for Minecraft 1.20.1's Level: blocks, block entities, entities and sounds of one
// dimension, with the removal and neighbour-update calls setBlock makes.
package net.minecraft.world.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public abstract List<? extends Player> m_6907_();

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** isLoaded: the build height range. */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < m_151558_(); }

    /** getMaxBuildHeight */
    public int m_151558_() { return 320; }

    /** setBlock: flag 1 updates neighbours, 32 suppresses drops, 64 marks a piston move; nothing outside the build height. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        // Flags 2 and 16 are ignored, and no onPlace or neighbour shape updates run. Minecraft
        // runs both.
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!old.m_60713_(state.m_60734_())) blockEntities.remove(pos);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos))
            blockEntities.put(pos, entityBlock.m_142194_(pos, state));
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos near = pos.m_121945_(d);
                BlockState nearState = m_8055_(near);
                nearState.m_60734_().m_6861_(nearState, this, near, state.m_60734_(), pos, false);
            }
        }
        return true;
    }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(Blocks.f_50016_)) return false;
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), null, ItemStack.f_41583_);
        // This stub always leaves air and plays no break effect. Minecraft leaves the fluid's own
        // block, such as water, and fires the break level event.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** getEntitiesOfClass, players included */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(m_6907_());
        for (Entity e : all)
            if (type.isInstance(e) && box.m_82390_(e.m_20182_())) out.add(type.cast(e));
        return out;
    }

    /** playSound: every player here but {@code except} hears it. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // This stub ignores distance. Minecraft only reaches players within range of the position.
        for (Player p : m_6907_())
            if (p != except) p.shown.add("[sound] " + sound.location());
    }
}
