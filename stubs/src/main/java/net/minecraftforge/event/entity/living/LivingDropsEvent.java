// Stand-in for Forge's LivingDropsEvent (not Forge's code): the items a dying entity drops.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> drops;
    /**
     * Discards source, lootingLevel and recentlyHit; Forge's event keeps them for getters.
     */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel, boolean recentlyHit) {
        super(entity); this.drops = drops;
    }
    public Collection<ItemEntity> getDrops() { return drops; }
}
