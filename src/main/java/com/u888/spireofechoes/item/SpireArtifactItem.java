/*
 * Defines a single-stack Curios accessory whose worn stat bonuses come from an attribute-modifier
 * map given at construction. The three constructors all lead to one that wraps the supplier in a
 * memoizing supplier, so the map is built the first time Curios asks for modifiers and is then
 * reused for every slot and stack. The tooltip adds a grey description line keyed off the item's
 * translation key.
 */
package com.u888.spireofechoes.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.base.Suppliers;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SpireArtifactItem extends Item implements ICurioItem {
    
    // Fixed attribute modifiers applied while the artifact is worn
    private final Supplier<Multimap<Attribute, AttributeModifier>> staticModifiers;

    public SpireArtifactItem(Properties properties) {
        // With an empty map the item can be worn but grants nothing.
        this(properties, ImmutableMultimap.of());
    }

    public SpireArtifactItem(Properties properties, Multimap<Attribute, AttributeModifier> staticModifiers) {
        this(properties, () -> staticModifiers);
    }

    // Built on first use: other mods' attributes register after items
    public SpireArtifactItem(Properties properties, Supplier<Multimap<Attribute, AttributeModifier>> staticModifiers) {
        // Forces a max stack size of 1, whatever stack size the caller's properties set.
        super(properties.m_41487_(1)); 
        // The wrapped supplier runs on the first get call only; later calls return the same cached
        // map.
        this.staticModifiers = Suppliers.memoize(staticModifiers::get);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Slot context, UUID and stack are ignored, so every slot and every stack gets the
        // identical modifiers.
        return this.staticModifiers.get();
    }

    /**
     * Returns null when no attribute with that id is registered under the epicfight namespace.
     */
    public static Attribute getEpicFightAttribute(String attributeId) {
        return ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("epicfight", attributeId));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Looks up the key "<description id>.desc".
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, isAdvanced);
    }
}
