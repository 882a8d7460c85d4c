// Stand-in for Minecraft's BlockBehaviour (not Mojang's code): overridable block behaviour, block properties and state queries.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public FluidState m_5888_(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }

    public static class Properties {
        boolean hasCollision = true, liquid, isAir;

        public static Properties of() { return new Properties(); }
        public static Properties m_60926_(BlockBehaviour b) {
            Properties p = new Properties(), o = b.properties;
            p.hasCollision = o.hasCollision; p.liquid = o.liquid; p.isAir = o.isAir;
            return p;
        }
        /**
         * The map colour is accepted but not stored, whereas Minecraft keeps it in the block
         * properties.
         */
        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_222994_() { return this; }
        public Properties m_278788_() { liquid = true; return this; }
        public Properties air() { isAir = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block b) { return owner == b; }
        public boolean m_204336_(TagKey<Block> tag) { return owner.tags.contains(tag); }
        public boolean m_60795_() { return owner.properties.isAir; }
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return owner.properties.hasCollision && !owner.properties.liquid; }
        public FluidState getFluidState() { return owner.m_5888_((BlockState) this); }
    }
}
