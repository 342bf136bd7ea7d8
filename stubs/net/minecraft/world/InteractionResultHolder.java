// Stand-in for Minecraft 1.20.1's InteractionResultHolder: a result with the item it leaves.
package net.minecraft.world;

/**
 * Only the consume and pass factories exist in this stub; Minecraft also has success, fail and
 * sidedSuccess.
 */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }
}
