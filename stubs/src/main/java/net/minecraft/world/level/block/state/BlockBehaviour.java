// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

/**
 * Keeps a block's settings, set by chained calls on Properties, for the block and its states to
 * read.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Whether the state takes random ticks. */
    public boolean m_6724_(BlockState state) {
        return properties.isRandomlyTicking;
    }

    public static class Properties {
        boolean canOcclude = true;
        boolean isAir;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float destroyTime;
        float explosionResistance;
        boolean isRandomlyTicking;
        boolean requiresCorrectTool;
        boolean noLootTable;
        net.minecraft.world.level.material.PushReaction pushReaction = net.minecraft.world.level.material.PushReaction.NORMAL;

        /** The block drops nothing. */
        public Properties m_222994_() {
            noLootTable = true;
            return this;
        }

        public Properties m_278166_(net.minecraft.world.level.material.PushReaction pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        /** A copy of another block's properties. */
        public static Properties m_60926_(BlockBehaviour block) {
            // Unlike the game's copy, this one leaves random ticking and push reaction at their
            // defaults instead of taking them from the given block.
            final var copy = new Properties();
            copy.canOcclude = block.properties.canOcclude;
            copy.isAir = block.properties.isAir;
            copy.lightEmission = block.properties.lightEmission;
            copy.destroyTime = block.properties.destroyTime;
            copy.explosionResistance = block.properties.explosionResistance;
            copy.requiresCorrectTool = block.properties.requiresCorrectTool;
            return copy;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** The light level each state gives off. */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** The block takes random ticks. */
        public Properties m_60977_() {
            isRandomlyTicking = true;
            return this;
        }

        /** Breaking time and blast resistance alike. */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
    }

        /** Drops only when mined with the right tool. */
        public Properties m_60999_() {
            requiresCorrectTool = true;
            return this;
        }

        public Properties m_284180_(net.minecraft.world.level.material.MapColor color) {
            // Ignores the colour, which the game stores as the block's map colour.
            return this;
        }

        public Properties m_60918_(net.minecraft.world.level.block.SoundType sound) {
            // Ignores the sound type, which the game stores for the block.
            return this;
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
