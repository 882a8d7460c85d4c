// Stand-in for Epic Fight's MobPatch (not the mod's code): a mob's patch whose target is the mob's.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected MobPatch(Factions faction) {}
    protected MobPatch() {}

    @Override
    public LivingEntity getTarget() { return original.m_5448_(); }
}
