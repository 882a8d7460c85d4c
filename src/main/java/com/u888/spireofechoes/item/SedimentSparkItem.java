/*
 * Turns one particular vanilla block into the mod's black tide tar when the item is used on it,
 * using up one item; any other block is left alone.
 */
package com.u888.spireofechoes.item;

import com.u888.spireofechoes.core.init.BlockInit;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class SedimentSparkItem extends Item {
    public SedimentSparkItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // The block check runs on both sides, so the client also reports success, but only the
        // server changes the world and the stack.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50080_)) {
            if (!level.f_46443_) {
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(pos, BlockInit.BLACK_TIDE_TAR.get().m_49966_(), 3);
                level.m_5594_(null, pos, SoundEvents.f_12563_, SoundSource.BLOCKS, 0.5F, 0.1F);
                context.m_43722_().m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // PASS leaves the click to other handlers.
        return InteractionResult.PASS;
    }
}
