// Stand-in for Curios' mod class (not Curios' code): host ops equip/unequip put an item in a slot and apply/remove its modifiers.
package top.theillusivec4.curios;

import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class Curios {
    /**
     * Inventories live in this static weak map keyed by entity, not in a capability attached to
     * the entity as in Curios.
     */
    private static final Map<LivingEntity, Map<String, ItemStack>> SLOTS = new WeakHashMap<>();

    public static Map<String, ItemStack> slots(LivingEntity entity) {
        return SLOTS.computeIfAbsent(entity, e -> new LinkedHashMap<>());
    }

    public static void equip(LivingEntity entity, String slot, ItemStack stack) {
        unequip(entity, slot);
        slots(entity).put(slot, stack);
        modify(entity, slot, stack, true);
    }

    public static ItemStack unequip(LivingEntity entity, String slot) {
        ItemStack old = slots(entity).remove(slot);
        if (old == null) return ItemStack.f_41583_;
        modify(entity, slot, old, false);
        return old;
    }

    private static void modify(LivingEntity entity, String slot, ItemStack stack, boolean add) {
        if (!(stack.m_41720_() instanceof ICurioItem curio)) return;
        // Every slot context here uses index 0, so each slot id holds one stack, while Curios
        // gives each stack in a slot type its own index.
        SlotContext ctx = new SlotContext(slot, entity, 0);
        UUID uuid = UUID.nameUUIDFromBytes((slot + 0).getBytes(StandardCharsets.UTF_8));
        curio.getAttributeModifiers(ctx, uuid, stack).forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance == null) return;
            if (add) instance.m_22118_(modifier); else instance.m_22120_(modifier.getId());
        });
    }
}
