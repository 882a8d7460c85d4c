// Stand-in for Minecraft's BlockPlaceContext (not Mojang's code): the position a block would be placed at.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;
    public BlockPlaceContext(UseOnContext c) {
        super(c.m_43725_(), c.getPlayer(), c.getHand(), c.m_43722_(), c.hit);
        replaceClicked = c.m_43725_().m_8055_(c.m_8083_()).m_60795_();
    }
    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : super.m_8083_().m_121945_(getClickedFace()); }
}
