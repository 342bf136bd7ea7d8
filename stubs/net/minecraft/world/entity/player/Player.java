// Stand-in for Minecraft 1.20.1's Player: profile, inventory and hands, messages, menus. It holds
// the members of the restraints mod's IRestrainableEntity and IDetainableEntity; the host's
// player classes declare the two interfaces, as the restraints mod's mixins make players do.
package net.minecraft.world.entity.player;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.*;
import com.mojang.authlib.GameProfile;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    protected Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final RandomSource random = RandomSource.m_216327_();
    /** inventoryMenu, and the menu open now */
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu() { };
    public AbstractContainerMenu f_36096_ = f_36095_;
    /** what this player was shown: chat, action bar and sounds, as text */
    public final List<String> shown = new ArrayList<>();
    private int detained = -1;
    private Vector3f detainedPosition = new Vector3f();

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public boolean m_7500_() { return m_150110_().f_35937_; }

    public RandomSource m_217043_() { return random; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public ItemStack m_21205_() { return m_150109_().m_8020_(m_150109_().f_35977_); }

    public ItemStack m_21206_() { return m_150109_().m_8020_(Inventory.OFFHAND); }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        shown.add((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) { m_5661_(message, false); }

    /** drop */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        // This stub makes and spawns an entity even for an empty stack and ignores randomly.
        // Minecraft returns null for an empty stack and gives the dropped item a throw motion.
        ItemEntity item = new ItemEntity(level, m_20182_().f_82479_, m_20182_().f_82480_ + 1.3, m_20182_().f_82481_, stack);
        level.m_7967_(item);
        return item;
    }

    /** closeContainer */
    public void m_6915_() { f_36096_ = f_36095_; }

    @Nullable
    public ResourceLocation getHeadRestraintId() {
        IRestrainableCapability cap = CuffedAPI.Capabilities.getRestrainableCapability(this);
        AbstractRestraint head = cap == null ? null : cap.getRestraint(RestraintType.Head);
        return head == null ? null : head.getId();
    }

    public int getDetained() { return detained; }

    public Vector3f getDetainedPosition() { return detainedPosition; }

    public void detain(int state, Vector3f position) {
        detained = state;
        detainedPosition = position;
    }

    public void undetain() { detained = -1; }
}
