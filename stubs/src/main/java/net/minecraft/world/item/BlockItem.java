// Stand-in for Minecraft's BlockItem (not Mojang's code): places its block where used.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties p) { super(p); this.block = block; }
    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        BlockPlaceContext c = new BlockPlaceContext(ctx);
        Level level = c.m_43725_();
        // Unlike Minecraft, this skips the replaceability, survival and entity-collision checks
        // and plays no placement sound.
        BlockState st = block.m_5573_(c);
        if (st == null || MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, c.m_8083_(), st, c.getPlayer()))) return InteractionResult.FAIL;
        if (!level.m_7731_(c.m_8083_(), st, 11)) return InteractionResult.FAIL;
        if (c.getPlayer() == null || !c.getPlayer().m_150110_().f_35937_) c.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
