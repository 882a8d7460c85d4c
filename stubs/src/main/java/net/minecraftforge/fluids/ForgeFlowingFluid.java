// Stand-in for Forge's ForgeFlowingFluid (not Forge's code): a flowing fluid built from suppliers (type, still, flowing, block, bucket).
package net.minecraftforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Properties properties;
    protected ForgeFlowingFluid(Properties properties) { this.properties = properties; }

    public FluidType getFluidType() { return properties.fluidType.get(); }
    public Fluid getSource() { return properties.still.get(); }
    /**
     * Gives null when no bucket is set; Forge's returns Items.AIR.
     */
    public Item getBucket() { return properties.bucket == null ? null : properties.bucket.get(); }
    public LiquidBlock getBlock() { return properties.block == null ? null : properties.block.get(); }
    @Override public int m_6718_(LevelReader level) { return properties.tickRate; }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) { super(properties); }
    }

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        private final Supplier<? extends Fluid> still;
        private Supplier<? extends LiquidBlock> block;
        private Supplier<? extends Item> bucket;
        private int tickRate = 5;

        /**
         * Discards the flowing supplier, which Forge's Properties keeps for getFlowing.
         */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) { this.fluidType = fluidType; this.still = still; }
        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
        public Properties tickRate(int tickRate) { this.tickRate = tickRate; return this; }
        /**
         * Ignores the value; Forge's uses it as the level drop per block.
         */
        public Properties levelDecreasePerBlock(int levelDecreasePerBlock) { return this; }
    }
}
