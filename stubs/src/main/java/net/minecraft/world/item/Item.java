// Stand-in for Minecraft's Item (not Mojang's code): properties, use hooks, names, Forge's onDroppedByPlayer.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final FoodProperties food;
    private String descriptionId;
    public Item(Properties p) { maxStackSize = p.maxStackSize; food = p.food; }
    @Override public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public boolean isEdible() { return food != null; }
    public UseAnim getUseAnimation(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; }
    /**
     * Edible items start being used even when the player is not hungry, whereas Minecraft checks
     * canEat first and fails otherwise.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack s = player.m_21120_(hand);
        if (getUseAnimation(s) == UseAnim.NONE) return InteractionResultHolder.m_19098_(s);
        player.startUsingItem(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, s);
    }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation k = ForgeRegistries.ITEMS.getKey(this);
            descriptionId = k == null ? "item.unregistered_sadface" : "item." + k.m_135827_() + "." + k.m_135815_();
        }
        return descriptionId;
    }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }
    public ItemStack m_7968_() { return new ItemStack(this); }
    public boolean onDroppedByPlayer(ItemStack stack, Player player) { return true; }

    public static class Properties {
        int maxStackSize = 64;
        FoodProperties food;
        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties food(FoodProperties f) { food = f; return this; }
    }
}
