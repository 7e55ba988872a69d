// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean canOcclude = true;
        boolean isAir;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        /** Stand-in only: marks the block as air. */
        public Properties air() {
            isAir = true;
            canOcclude = false;
            return this;
        }
    }
}
