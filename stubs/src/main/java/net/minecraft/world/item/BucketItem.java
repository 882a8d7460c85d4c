// Stand-in for Minecraft's BucketItem (not Mojang's code): a bucket holding a fluid (Forge's supplier constructor), emptied on a block.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Properties p) { super(p); this.fluid = fluid; }

    // a block that can take the fluid takes it; otherwise the fluid's source block goes into the air beside the clicked face
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        BlockState state = level.m_8055_(pos);
        Fluid f = fluid.get();
        if (state.m_60734_() instanceof LiquidBlockContainer c && c.m_6044_(level, pos, state, f)) {
            c.m_7361_(level, pos, state, f.defaultFluidState());
        } else {
            BlockPos next = pos.m_121945_(ctx.getClickedFace());
            if (!level.m_8055_(next).m_60795_() || !(f instanceof ForgeFlowingFluid ff)) return InteractionResult.PASS;
            level.m_7731_(next, ff.getBlock().m_49966_(), 3);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
