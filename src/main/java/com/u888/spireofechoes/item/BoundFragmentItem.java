/*
 * Makes an item the player cannot drop.
 */
package com.u888.spireofechoes.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.ItemStack;

public class BoundFragmentItem extends Item {
    public BoundFragmentItem(Properties properties) { super(properties); }

    /**
     * Returning false tells the Forge drop hook to cancel the drop, so the stack stays in the
     * inventory.
     */
    @Override public boolean onDroppedByPlayer(ItemStack stack, Player player) {
        return false; 
    }
}
