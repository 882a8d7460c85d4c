// Stand-in for Combat Evolution's CommonChasingGoal (not that mod's code): faces the target and closes in to the attack radius.
package net.shelmarow.combat_evolution.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public class CommonChasingGoal extends Goal {
    private final MobPatch<?> patch;
    private final double attackRadius, speed;

    public CommonChasingGoal(MobPatch<?> patch, double attackRadius, double speed) {
        this.patch = patch;
        this.attackRadius = attackRadius;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = patch.getTarget();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean canContinueToUse() { return canUse(); }

    @Override
    public void tick() {
        Mob mob = patch.getOriginal();
        LivingEntity target = patch.getTarget();
        if (target == null || patch.getEntityState().inaction()) return;
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146922_(yaw);
        mob.m_5616_(yaw);
        if (d <= attackRadius) return;
        double step = Math.min(d - attackRadius, speed * mob.m_21051_(Attributes.f_22279_).getValue());
        mob.m_6034_(mob.m_20185_() + dx / d * step, mob.m_20186_(), mob.m_20189_() + dz / d * step);
    }
}
