// Stand-in for Epic Fight's MobPatch (not the mod's code): a mob's patch with its faction and target.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    public final Factions faction;

    protected MobPatch(Factions faction) { this.faction = faction; }
    protected MobPatch() { this(Factions.NEUTRAL); }

    @Override
    public LivingEntity getTarget() { return original.m_5448_(); }
}
