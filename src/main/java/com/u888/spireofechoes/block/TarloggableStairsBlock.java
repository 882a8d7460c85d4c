/*
 * Stairs that can hold tar source fluid, tracked by an added TAR_LOGGED state flag that defaults
 * to false. Unlike the slab, the stair shape is never checked, so any stair with the flag false
 * accepts tar through m_6044_ and m_7361_. While filled, m_5888_ reports the tar source state and
 * m_7417_ passes the tar fluid to m_186469_ on each call. m_5573_ starts the block filled when
 * placed where tar already is, and other fluids fall through to StairBlock.
 */
package com.u888.spireofechoes.block;

import com.u888.spireofechoes.core.init.FluidInit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class TarloggableStairsBlock extends StairBlock {
    /**
     * Separate from TarloggableSlabBlock.TAR_LOGGED despite the same name string.
     */
    public static final BooleanProperty TAR_LOGGED = BooleanProperty.m_61465_("tar_logged");

    public TarloggableStairsBlock(BlockState blockState, BlockBehaviour.Properties properties) {
        super(blockState, properties);

        // Every new stair starts without tar until placement or m_7361_ sets the flag.
        this.m_49959_(this.m_49966_().m_61124_(TAR_LOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> pBuilder) {
        super.m_7926_(pBuilder);

        pBuilder.m_61104_(TAR_LOGGED);
    }

    @Override
    public boolean m_6044_(BlockGetter getter, BlockPos pos, BlockState state, Fluid fluid) {
        if (fluid == FluidInit.TAR_FLUID_SOURCE.get()) {
            // The only limit is the flag, so a stair holds at most one tar fill.
            return !state.m_61143_(TAR_LOGGED);
        }

        return super.m_6044_(getter, pos, state, fluid);
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        if (fluidState.m_76152_() == FluidInit.TAR_FLUID_SOURCE.get()) {
            if (!state.m_61143_(TAR_LOGGED)) {
                // The flag is set before the fluid call, so a second attempt returns false below.
                level.m_7731_(pos, state.m_61124_(TAR_LOGGED, true), 3);
                level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
                return true;
            }
            return false;
        }

        return super.m_7361_(level, pos, state, fluidState);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        if (state.m_61143_(TAR_LOGGED)) {
            // A filled stair reports the tar source's m_76068_(false) state from its block state
            // alone.
            return FluidInit.TAR_FLUID_SOURCE.get().m_76068_(false);
        }

        return super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction facing,
            BlockState facingState,
            LevelAccessor level,
            BlockPos currentPos,
            BlockPos facingPos
    ) {
        // While filled, every update hands the tar fluid and its m_6718_ value to m_186469_ for
        // this position before StairBlock computes the returned state.
        if (state.m_61143_(TAR_LOGGED)) {
            level.m_186469_(
                    currentPos,
                    FluidInit.TAR_FLUID_SOURCE.get(),
                    FluidInit.TAR_FLUID_SOURCE.get().m_6718_(level)
            );
        }

        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState baseState = super.m_5573_(context);
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());

        // super may return null, and that null is returned unchanged.
        if (
                baseState != null
                        && fluidState.m_76152_() == FluidInit.TAR_FLUID_SOURCE.get()
        ) {
            // Set true for any placed stair when the position already holds tar, since no shape
            // blocks tar here.
            return baseState.m_61124_(TAR_LOGGED, true);
        }

        return baseState;
    }
}
