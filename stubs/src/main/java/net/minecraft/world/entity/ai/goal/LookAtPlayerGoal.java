// Stand-in for Minecraft's LookAtPlayerGoal (not Mojang's code): now and then looks at the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float distance;
    protected LivingEntity lookAt;
    private int lookTime;
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) { this.mob = mob; this.lookAtType = lookAtType; this.distance = distance; }
    @Override public boolean canUse() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = null;
        for (LivingEntity e : mob.m_9236_().m_45976_(lookAtType, mob.m_20191_().m_82400_(distance)))
            if (e != mob && e.m_6084_() && mob.m_20270_(e) <= distance && (lookAt == null || mob.m_20280_(e) < mob.m_20280_(lookAt))) lookAt = e;
        return lookAt != null;
    }
    @Override public boolean canContinueToUse() { return lookAt.m_6084_() && mob.m_20270_(lookAt) <= distance && lookTime > 0; }
    @Override public void start() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
    @Override public void stop() { lookAt = null; }
    /**
     * Sets head yaw and pitch at once, while Minecraft's goal hands the target to the mob's look
     * control, which turns the head gradually.
     */
    @Override public void tick() {
        double dx = lookAt.m_20185_() - mob.m_20185_(), dz = lookAt.m_20189_() - mob.m_20189_(), dy = lookAt.m_146892_().f_82480_ - mob.m_146892_().f_82480_;
        mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        lookTime--;
    }
}
