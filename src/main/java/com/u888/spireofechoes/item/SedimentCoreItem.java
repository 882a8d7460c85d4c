/*
 * Makes a one-time consumable that, on server use, raises the player's max health and a
 * max-stamina attribute from the epicfight namespace by 2 each, heals the player to full and sets
 * a flag in persistent data so later uses are refused. Each bonus uses a fixed modifier UUID that
 * is removed before being added again, so the modifier is replaced rather than stacked.
 */
package com.u888.spireofechoes.item;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SedimentCoreItem extends Item {
    /**
     * Fixed ids let the removal calls below find this item's own modifier and replace it.
     */
    private static final UUID CORE_HEALTH_UUID = UUID.fromString("11112222-3333-4444-5555-666677778888");
    private static final UUID CORE_STAMINA_UUID = UUID.fromString("88887777-6666-5555-4444-333322221111");

    public SedimentCoreItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All effects run on the server only; the client just gets the sided result returned at
        // the end.
        if (!level.f_46443_) {
            // A flag that was never written reads as false, so a fresh player passes this check;
            // the flag is set further down.
            if (player.getPersistentData().m_128471_("consumed_sediment_core")) {
                player.m_213846_(Component.m_237113_("§c[Spire] Your body cannot endure any more anomaly energy!"));
                // Fails without shrinking the stack, so the refused core stays in the hand.
                return InteractionResultHolder.m_19100_(stack);
            }

            AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) {
                healthAttr.m_22120_(CORE_HEALTH_UUID);
                healthAttr.m_22125_(new AttributeModifier(CORE_HEALTH_UUID, "Sediment Core Health", 2.0, AttributeModifier.Operation.ADDITION));
            }

            // Looked up by registry name at use time; if no such attribute is registered the
            // lookup gives null and only health is raised.
            Attribute staminaAttr = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("epicfight", "max_stamina"));
            if (staminaAttr != null) {
                AttributeInstance stamAttr = player.m_21051_(staminaAttr);
                if (stamAttr != null) {
                    stamAttr.m_22120_(CORE_STAMINA_UUID);
                    stamAttr.m_22125_(new AttributeModifier(CORE_STAMINA_UUID, "Sediment Core Stamina", 2.0, AttributeModifier.Operation.ADDITION));
                }
            }

            // Written even when neither attribute instance existed, so the core counts as used
            // either way.
            player.getPersistentData().m_128379_("consumed_sediment_core", true);

            // Heal to the newly raised maximum health
            player.m_21153_(player.m_21233_()); 

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 0.5F, 1.5F);
            player.m_213846_(Component.m_237113_("§d[Spire] The Sediment Core shatters! Your Max Health and Stamina have permanently increased."));

            stack.m_41774_(1);
        }
        // Reports success on the client and consume on the server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
