// Stand-in for Minecraft's SlabBlock (not Mojang's code): a half block that doubles when placed into.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class SlabBlock extends Block implements LiquidBlockContainer {
    public static final EnumProperty<SlabType> f_56353_ = EnumProperty.create("type", SlabType.class);

    public SlabBlock(Properties properties) { super(properties); m_49959_(m_49966_().m_61124_(f_56353_, SlabType.BOTTOM)); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56353_); }
    /**
     * Always gives a bottom slab unless the same slab is already there, whereas Minecraft picks
     * top or bottom from the click.
     */
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState there = context.m_43725_().m_8055_(context.m_8083_());
        return there.m_60713_(this) ? there.m_61124_(f_56353_, SlabType.DOUBLE) : m_49966_();
    }
    public boolean m_6044_(BlockGetter getter, BlockPos pos, BlockState state, Fluid fluid) { return false; }
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) { return false; }
}
