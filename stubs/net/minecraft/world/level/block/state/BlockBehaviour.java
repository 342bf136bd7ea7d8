// Stand-in for Minecraft 1.20.1's BlockBehaviour: the block properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
        public boolean replaceable;
        public boolean canOcclude = true;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** noOcclusion */
        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        /** replaceable */
        public Properties m_280170_() {
            replaceable = true;
            return this;
        }
    }
}
