// Stand-in for Minecraft's Heightmap (not Mojang's code): which blocks count for a column's height.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types implements Predicate<BlockState> {
        MOTION_BLOCKING;

        public boolean test(BlockState s) { return s.m_60804_(null, null) || !s.getFluidState().isEmpty(); }
    }
}
