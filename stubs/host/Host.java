// Stand-in for Forge's mod loader and for the game around the mod: it loads the mods found among
// the compiled classes as Forge does (the @Mod class with its mod event bus, the
// @Mod.EventBusSubscriber classes, registry events, configs, common and client setup), runs an
// integrated server with one overworld, and plays the players: one of them is the client's own
// (Minecraft, LocalPlayer, a client level, in this one process like a single-player game), and
// each action posts its Forge events on the sides the game posts them on.
package host;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.entity.base.*;
import com.lazrproductions.cuffed.restraints.RestraintAPI;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.locale.Language;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.*;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;
import top.theillusivec4.curios.api.CuriosApi;
import org.joml.Vector3f;

public final class Host {
    private static boolean loaded;
    /** the world on disk: saved data by name, and each player's saved inventory and data */
    private final Map<String, CompoundTag> savedData = new HashMap<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();
    public final Minecraft client = Minecraft.m_91087_();
    public MinecraftServer server;
    public ServerLevel level;

    /** Players as the restraints mod's mixins make them: restrainable and detainable. */
    static final class MixedServerPlayer extends ServerPlayer implements IRestrainableEntity, IDetainableEntity {
        MixedServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
            super(server, level, profile);
        }
    }

    static final class MixedLocalPlayer extends LocalPlayer implements IRestrainableEntity, IDetainableEntity {
        MixedLocalPlayer(ClientLevel level, ServerPlayer mirror) { super(level, mirror); }
    }

    static final class MixedRemotePlayer extends RemotePlayer implements IRestrainableEntity, IDetainableEntity {
        MixedRemotePlayer(ClientLevel level, ServerPlayer mirror) { super(level, mirror); }
    }

    /** Loads the mods (once a process) and starts a new world. */
    public Host() {
        load();
        CuffedAPI.Capabilities.reset();
        CuriosApi.reset();
        start();
    }

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        ModList.get().loaded.addAll(List.of("minecraft", "forge", "cuffed", "curios", "sophisticatedbackpacks"));
        Arrays.asList(Blocks.f_50016_, Items.f_41852_, RestraintAPI.HANDCUFFS).forEach(Object::hashCode);
        List<Class<?>> classes = compiledClasses();
        Map<String, IEventBus> modBuses = new HashMap<>();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            IEventBus bus = IEventBus.create();
            modBuses.put(mod.value(), bus);
            FMLJavaModLoadingContext.get().modEventBus = bus;
            ModList.get().loaded.add(mod.value());
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + mod.value(), e);
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // An omitted modid finds no bus here, while Forge falls back to the mod whose file
            // holds the class.
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            if (sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) MinecraftForge.EVENT_BUS.register(c);
            else modBuses.get(sub.modid()).register(c);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL)
            modBuses.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        modBuses.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        modBuses.forEach((id, bus) -> {
            if (FMLEnvironment.dist == Dist.CLIENT) bus.post(new RegisterGuiOverlaysEvent(id));
            Language.m_128107_().load(id);
        });
    }

    /** Every class compiled beside the host, as Forge scans a mod file. */
    private static List<Class<?>> compiledClasses() {
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                    out.add(Class.forName(name.substring(0, name.length() - 6), false, Host.class.getClassLoader()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) { throw new IllegalStateException(e); }
        return out;
    }

    private static List<ForgeConfigSpec> serverConfigs() {
        return ModLoadingContext.get().configs.getOrDefault(ModConfig.Type.SERVER, List.of());
    }

    /** Starts the integrated server on this world; its server config loads with it. */
    public void start() {
        // No ServerStartingEvent or ServerStartedEvent is posted, unlike Forge.
        server = new MinecraftServer(savedData);
        level = server.m_129783_();
        ServerLifecycleHooks.currentServer = server;
        serverConfigs().forEach(ForgeConfigSpec::load);
        LootModifierManager.load();
        client.f_91073_ = new ClientLevel(Level.f_46428_);
        client.m_91152_(null);
    }

    /** Saves the world, lets everyone leave and stops the server. */
    public void stop() {
        // No ServerStoppingEvent or ServerStoppedEvent is posted, unlike Forge.
        new ArrayList<>(server.m_6846_().m_11314_()).forEach(this::leave);
        server.m_129783_().m_8895_().m_78151_();
        serverConfigs().forEach(ForgeConfigSpec::unload);
        ServerLifecycleHooks.currentServer = null;
    }

    public ServerPlayer join(String name, boolean ownClient) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new MixedServerPlayer(server, level, new GameProfile(id, name));
        CompoundTag saved = playerData.get(id);
        // Only the inventory and the Forge persistent data come back, while the game restores the
        // whole saved player, capabilities included.
        if (saved != null) {
            player.m_150109_().m_36035_(saved.m_128437_("Inventory", 10));
            player.setPersistentData(saved.m_128469_("ForgeData"));
        }
        server.m_6846_().m_11314_().add(player);
        level.m_6907_().add(player);
        if (ownClient) {
            client.f_91074_ = new MixedLocalPlayer(client.f_91073_, player);
            client.f_91073_.m_6907_().add(client.f_91074_);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        if (isClient(player)) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.f_91073_.m_6907_().remove(client.f_91074_);
            client.f_91074_ = null;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("Inventory", player.m_150109_().m_36026_(new ListTag()));
        saved.m_128365_("ForgeData", player.getPersistentData().m_6426_());
        playerData.put(player.m_20148_(), saved);
        server.m_6846_().m_11314_().remove(player);
        level.m_6907_().remove(player);
    }

    public boolean isClient(Player player) { return client.f_91074_ != null && client.f_91074_.mirror == player; }

    /** Runs server ticks, each followed by the client player's tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_5705_();
            // Only the client player's tick events follow, while the game also posts a
            // ClientTickEvent each client tick.
            if (client.f_91074_ == null) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, client.f_91074_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, client.f_91074_));
        }
    }

    /** Right-click with the item in hand, client first. */
    public void useItem(ServerPlayer player, InteractionHand hand) {
        // Item.use runs with no PlayerInteractEvent.RightClickItem posted first; in the game that
        // event can cancel the use.
        if (isClient(player))
            player.m_21120_(hand).m_41720_().m_7203_(client.f_91073_, client.f_91074_, hand);
        player.m_21120_(hand).m_41720_().m_7203_(level, player, hand);
    }

    /** Right-click another player: the client posts its event, then the server its own. */
    public void interact(ServerPlayer player, ServerPlayer target, InteractionHand hand) {
        if (isClient(player))
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(client.f_91074_, hand, new MixedRemotePlayer(client.f_91073_, target)));
        // A cancel is ignored and nothing follows the events, while the game goes on to the
        // entity's and the held item's interaction.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
    }

    /** Left-click on empty air: only the client sees it. */
    public void leftClickAir(ServerPlayer player) {
        if (isClient(player)) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(client.f_91074_));
    }

    /** Right-click a block: each hand in turn until one does something. */
    public InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            BlockState state = level.m_8055_(pos);
            // No RightClickBlock event is posted, and the held item's useOn never runs after a
            // PASS, unlike the game; the hit point is always the origin.
            result = state.m_60734_().m_6227_(state, level, pos, player, hand, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
            if (result != InteractionResult.PASS) break;
        }
        return result;
    }

    /** Places the held block item into the cell {@code pos}. */
    public InteractionResult place(ServerPlayer player, BlockPos pos) {
        return ((BlockItem) player.m_21205_().m_41720_()).m_40576_(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, pos));
    }

    /** A player breaks a block, as the server's game mode does. */
    public void breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // No BlockEvent.BreakEvent is posted first, so nothing can stop the break; the drops get a
        // null block entity even where the block had one.
        state.m_60734_().m_5707_(level, pos, state, player);
        if (level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3) && !player.m_7500_())
            Block.m_49881_(state, level, pos, null, player, player.m_21205_());
    }

    /** A redstone pulse reaches the dispenser at {@code pos}. */
    public void pulse(BlockPos pos) { ((DispenserBlock) Blocks.f_50061_).m_5888_(level, pos); }

    /** Runs a command as the player, or as the console for null; false when it was cancelled. */
    public boolean command(ServerPlayer player, String command) {
        // Only CommandEvent is posted; the command itself never runs.
        ParseResults<CommandSourceStack> parse = new ParseResults<>(new CommandContextBuilder<>(new CommandSourceStack(player)), command);
        return !MinecraftForge.EVENT_BUS.post(new CommandEvent(parse));
    }

    public void openMenu(ServerPlayer player, AbstractContainerMenu menu) {
        player.f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
    }

    /** The player dies and respawns. */
    public void die(ServerPlayer player) {
        // The same player lives on with its inventory, and no PlayerEvent.Clone or
        // PlayerRespawnEvent is posted, while a real respawn makes a new player.
        player.m_21153_(0.0F);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        player.m_21153_(20.0F);
    }

    public void detain(ServerPlayer player, int state, Vector3f at) { ((IDetainableEntity) player).detain(state, at); }

    public ObjectArrayList<ItemStack> loot(ItemStack... generated) {
        return LootModifierManager.modifyLoot(new ObjectArrayList<>(generated), new LootContext(level));
    }

    /** Renders one client frame: the HUD, then the open screen; returns what was drawn. */
    public List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        client.f_91065_.render(graphics, 0.0F);
        if (client.f_91080_ != null) client.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.drawn;
    }

    /** Typing on the open screen. */
    public void type(String text) { for (char c : text.toCharArray()) client.f_91080_.m_5534_(c, 0); }

    public void key(int key) { client.f_91080_.m_7933_(key, 0, 0); }

    /** Clicks the widget of the open screen showing {@code label}. */
    public void click(String label) {
        for (AbstractWidget w : client.f_91080_.m_6702_())
            if (w.m_6035_().getString().equals(label)) {
                // Only mouseClicked is sent, with the left button, one pixel inside the widget's
                // corner; no mouseReleased follows.
                client.f_91080_.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0);
                return;
            }
        throw new IllegalArgumentException("No widget " + label);
    }
}
