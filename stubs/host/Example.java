// Example run on the host stand-in: Steve (the client's own player) sets a 5-second restraint
// timer on its dial, starts it on Alex, whom the restraints mod has cuffed, and the server ticks
// until Alex is released. It prints what the players are shown.
package host;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.restraints.RestraintAPI;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Example {
    private Example() { }

    public static void main(String[] args) throws ReflectiveOperationException {
        Host host = new Host();
        ServerPlayer steve = host.join("Steve", true);
        ServerPlayer alex = host.join("Alex", false);
        steve.m_6034_(0.5, 64, 0.5);
        alex.m_6034_(0.5, 64, 2.5);
        RestraintAPI.restrain(alex, new ItemStack(RestraintAPI.HANDCUFFS));
        System.out.println("Alex is cuffed: " + CuffedAPI.Capabilities.getRestrainableCapability(alex).getRestraint(RestraintType.Arm).getId());

        ItemStack timer = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("cuffedaddon", "restraint_timer")));
        steve.m_150109_().m_6836_(0, timer);
        steve.m_20260_(true);
        host.useItem(steve, InteractionHand.MAIN_HAND);
        host.key(258);
        host.key(258);
        host.type("5");
        System.out.println("Steve's dial: " + host.render().stream().filter(s -> s.startsWith("[")).toList());
        host.click("Set Timer");
        steve.m_20260_(false);
        System.out.println("Steve holds: " + steve.m_21205_().m_41720_().m_7626_(steve.m_21205_()).getString());

        host.interact(steve, alex, InteractionHand.MAIN_HAND);
        Field seconds = Class.forName("com.example.cuffedaddon.network.RestraintTimerSyncPacket").getDeclaredField("seconds");
        seconds.setAccessible(true);
        for (int tick = 0; tick <= 120 && CuffedAPI.Capabilities.getRestrainableCapability(alex).getRestraint(RestraintType.Arm) != null; tick++) {
            flush(steve, alex, seconds);
            host.tick(1);
        }
        flush(steve, alex, seconds);
        System.out.println("Alex's arms restrained: " + (CuffedAPI.Capabilities.getRestrainableCapability(alex).getRestraint(RestraintType.Arm) != null));
        System.out.println("Steve's inventory: " + steve.m_150109_().m_8020_(0) + " (timer, damage " + steve.m_150109_().m_8020_(0).m_41773_()
                + " of " + steve.m_150109_().m_8020_(0).m_41776_() + "), " + steve.m_150109_().m_8020_(1));
    }

    /** Prints what each player was shown; Alex plays on another machine, so his HUD is read from the packets sent to him. */
    private static void flush(ServerPlayer steve, ServerPlayer alex, Field seconds) throws IllegalAccessException {
        for (ServerPlayer p : List.of(steve, alex)) {
            p.shown.forEach(line -> System.out.println("  " + p.m_36316_().getName() + " sees " + line));
            p.shown.clear();
        }
        for (Object packet : alex.received) {
            if (packet instanceof String sync) {
                System.out.println("  Alex's client hears: " + sync);
                continue;
            }
            int s = seconds.getInt(packet);
            System.out.println("  Alex's HUD: " + (s < 0 ? "(hidden)" : Component.m_237110_("info.cuffedaddon.timer.hud", String.format("%d:%02d", s / 60, s % 60)).getString()));
        }
        alex.received.clear();
    }
}
