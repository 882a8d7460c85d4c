/*
 * Pairs a block position with a block state; the rift animation queues these for placing and
 * restoring.
 */
package com.u888.spireofechoes.manager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

class BlockData {
        BlockPos pos;
        BlockState state;
        BlockData(BlockPos pos, BlockState state) {
            this.pos = pos;
            this.state = state;
        }
    }
