// Stand-in for Combat Evolution's CEAnimationAttackGoal (not that mod's code): plays the chosen behaviour and its follow-ups.
package net.shelmarow.combat_evolution.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public class CEAnimationAttackGoal extends Goal {
    private final MobPatch<?> patch;
    private final CECombatBehaviors<?> behaviors;
    private CECombatBehaviors.Behavior current;

    public CEAnimationAttackGoal(MobPatch<?> patch, CECombatBehaviors<?> behaviors) {
        this.patch = patch;
        this.behaviors = behaviors;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = patch.getTarget();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean canContinueToUse() { return canUse(); }

    @Override
    public void stop() { current = null; }

    @Override
    public void tick() {
        behaviors.tick();
        EntityState state = patch.getEntityState();
        if (state.inaction() || state.guarding()) return;
        current = current != null ? CECombatBehaviors.Behavior.first(current.next(), patch) : behaviors.select(patch);
        if (current != null) current.run(patch);
    }
}
