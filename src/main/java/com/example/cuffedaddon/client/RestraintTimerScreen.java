/*
 * Lets the player enter a duration as hours, minutes and seconds, pre-filled by splitting the
 * starting seconds, then clamps each field and sends the total. Setup in m_7856_ builds the fields
 * and buttons. submit is reached from the set button or the Enter key, and it both sends and
 * closes. The render method redraws the title and field labels with the same layout arithmetic as
 * setup.
 */
package com.example.cuffedaddon.client;

import com.example.cuffedaddon.network.NetworkHandler;
import com.example.cuffedaddon.network.SetRestraintTimerPacket;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import org.lwjgl.glfw.GLFW;

/**
 * Client UI for {@link com.example.cuffedaddon.items.RestraintTimerItem}: three numeric
 * fields (HH : MM : SS) with set and cancel buttons. On submit it sends a
 * {@link SetRestraintTimerPacket} carrying the hand and total seconds.
 */
public class RestraintTimerScreen extends Screen {
    private static final int GAP = 12;

    private final InteractionHand hand;
    private final int startSeconds;
    private EditBox hours;
    private EditBox minutes;
    private EditBox seconds;

    public RestraintTimerScreen(InteractionHand hand, int startSeconds) {
        super(Component.m_237115_("info.cuffedaddon.timer.screen_title"));
        this.hand = hand;
        this.startSeconds = startSeconds;
    }
    @Override
    protected void m_7856_() {
        int boxW = 40;
        // The row is three 40-wide boxes and two 12-pixel gaps, 144 pixels, centred: at width 320,
        // left is 88 and the boxes start at 88, 140 and 192; the render method repeats this math,
        // so both must change together.
        int left = this.f_96543_ / 2 - (boxW * 3 + GAP * 2) / 2;
        int y = this.f_96544_ / 2 - 10;

        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        this.hours = box(left, y, startSeconds / 3600);
        this.minutes = box(left + boxW + GAP, y, (startSeconds % 3600) / 60);
        this.seconds = box(left + (boxW + GAP) * 2, y, startSeconds % 60);
        m_142416_(this.hours);
        m_142416_(this.minutes);
        m_142416_(this.seconds);
        m_264313_(this.hours);

        // Both buttons sit 34 pixels below the fields, 80 wide, on either side of the centre with
        // a 4-pixel gap between them.
        m_142416_(Button.m_253074_(Component.m_237115_("info.cuffedaddon.timer.set_button"), b -> submit())
                .m_252987_(this.f_96543_ / 2 - 82, y + 34, 80, 20)
                .m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("info.cuffedaddon.timer.cancel_button"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 + 2, y + 34, 80, 20)
                .m_253136_());
    }

    private EditBox box(int x, int y, int value) {
        EditBox box = new EditBox(this.f_96547_, x, y, 40, 20, Component.m_237119_());
        box.m_94199_(2);
        // Only empty or all-digit text is accepted, with a length limit of 2, so a field never
        // holds more than 99.
        box.m_94153_(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        // A zero part leaves the field empty rather than showing 0; parse reads empty as 0.
        if (value > 0) box.m_94144_(String.valueOf(value));
        return box;
    }
    private static int parse(EditBox box, int max) {
        try {
            // Clamps to 0..max, and empty text throws NumberFormatException and yields 0; for
            // example, 75 typed into minutes becomes 59.
            return Math.max(0, Math.min(max, Integer.parseInt(box.m_94155_())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submit() {
        // The largest possible total is 23*3600 + 59*60 + 59 = 86399 seconds.
        int total = parse(hours, 23) * 3600 + parse(minutes, 59) * 60 + parse(seconds, 59);
        NetworkHandler.CHANNEL.sendToServer(new SetRestraintTimerPacket(this.hand, total));
        // The packet is sent before the screen closes; the cancel button only closes and sends
        // nothing.
        m_7379_();
    }

    /** Enter submits, equivalent to clicking "Set Timer". */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Main and keypad Enter both submit, and returning true keeps the key from being handled
        // further.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            submit();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then the title and labels, with super drawing the widgets last on top.
        this.m_280273_(graphics);
        int y = this.f_96544_ / 2 - 10;
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, y - 24, 0xFFFFFF);

        int boxW = 40;
        int left = this.f_96543_ / 2 - (boxW * 3 + GAP * 2) / 2;
        String[] labels = {"info.cuffedaddon.timer.hours", "info.cuffedaddon.timer.minutes", "info.cuffedaddon.timer.seconds"};
        for (int i = 0; i < 3; i++) {
            // Each label is centred over its box, 11 pixels above the fields: with left at 88 the
            // centres are 108, 160 and 212.
            graphics.m_280653_(this.f_96547_, Component.m_237115_(labels[i]), left + (boxW + GAP) * i + boxW / 2, y - 11, 0xA0A0A0);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
