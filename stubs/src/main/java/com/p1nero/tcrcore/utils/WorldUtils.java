// Stand-in for TCR Core's WorldUtils (not TCR Core's code): the sanctum's fixed positions.
package com.p1nero.tcrcore.utils;

import net.minecraft.core.BlockPos;

public class WorldUtils {
    public static final BlockPos CHRONOS_SOL_BLOCK_POS = new BlockPos(-2, 77, 16);
}
