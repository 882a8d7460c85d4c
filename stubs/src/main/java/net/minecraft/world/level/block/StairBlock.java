// Stand-in for Minecraft's StairBlock (not Mojang's code): stairs modelled on a base block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class StairBlock extends Block implements LiquidBlockContainer {
    public StairBlock(BlockState baseState, Properties properties) { super(properties); }
    /**
     * Refuses every fluid, whereas Minecraft's stairs can take water.
     */
    public boolean m_6044_(BlockGetter getter, BlockPos pos, BlockState state, Fluid fluid) { return false; }
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) { return false; }
}
