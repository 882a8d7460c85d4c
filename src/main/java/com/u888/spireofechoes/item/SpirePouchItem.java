/*
 * Opens a tiered reward pouch: on server use it refuses when the inventory has no empty slot,
 * otherwise it draws a reward entry and count for its tier from SpireRewardConfig, resolves the
 * entry's item id through the Forge item registry and gives that stack. The pouch is used up only
 * when a real item was given and the player is not in creative mode.
 */
package com.u888.spireofechoes.item;

import com.u888.spireofechoes.config.SpireRewardConfig;
import com.u888.spireofechoes.config.SpireRewardConfig.RewardEntry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SpirePouchItem extends Item {
    /**
     * Passed unchanged to the reward config to pick the reward table.
     */
    private final String pouchTier;

    public SpirePouchItem(Properties properties, String tier) {
        super(properties);
        this.pouchTier = tier; 
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.DARK_PURPLE));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // -1 means no empty slot; an inventory with only part-filled stacks of the reward item
            // still counts as full here.
            if (player.m_150109_().m_36062_() == -1) {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0F, 1.0F);
                player.m_5661_(Component.m_237115_("spireofechoes.message.inventory_full"), true);
                // PASS leaves the pouch in hand, unused.
                return InteractionResultHolder.m_19098_(stack);
            }

            RewardEntry reward = SpireRewardConfig.getRandomReward(pouchTier);
            int count = SpireRewardConfig.getRandomCount(reward.minCount, reward.maxCount);

            // An id string with invalid characters makes the ResourceLocation constructor throw; a
            // valid id that isn't registered comes back as air, which the next check rejects.
            Item itemToGive = ForgeRegistries.ITEMS.getValue(new ResourceLocation(reward.itemRegistryName));
            
            // If the id doesn't resolve, nothing is given, the pouch isn't used up and no sound
            // plays, yet a success result is still returned.
            if (itemToGive != null && itemToGive != Items.f_41852_) {
                ItemStack rewardStack = new ItemStack(itemToGive, count);
                // Moves as much as fits into the inventory and shrinks rewardStack by that amount;
                // for example, 70 of a 64-stack item with one empty slot and no matching stacks
                // puts 64 in and drops the remaining 6 into the world.
                player.m_150109_().m_36054_(rewardStack);
                if (!rewardStack.m_41619_()) player.m_36176_(rewardStack, false);

                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_184214_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
