// Stand-in for Epic Fight's LivingEntityPatch (not the mod's code): animator, entity state, attacks and hit animations.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected Animator animator;
    protected EntityState state = new EntityState(false, false, false);
    public float damageMultiplier = 1.0F;
    public StunType stunType = StunType.SHORT;
    private double prevX, prevZ;

    @Override
    public void onConstructed(T entity) {
        super.onConstructed(entity);
        prevX = entity.m_20185_();
        prevZ = entity.m_20189_();
        animator = new Animator(this);
        initLivingMotions(animator);
    }

    public void initLivingMotions(Animator animator) {
        animator.addLivingAnimation(LivingMotions.IDLE, Animations.BIPED_IDLE);
        animator.addLivingAnimation(LivingMotions.DEATH, Animations.BIPED_DEATH);
    }

    public Animator getAnimator() { return animator; }
    public EntityState getEntityState() { return state; }
    public LivingEntity getTarget() { return null; }

    public LivingMotion currentMotion() {
        if (original.m_21224_()) return LivingMotions.DEATH;
        double dx = original.m_20185_() - prevX, dz = original.m_20189_() - prevZ;
        return dx * dx + dz * dz < 1.0E-4 ? LivingMotions.IDLE : getTarget() != null ? LivingMotions.CHASE : LivingMotions.WALK;
    }

    public void tick() {
        animator.tick();
        updateEntityState();
        prevX = original.m_20185_();
        prevZ = original.m_20189_();
    }

    public void updateEntityState() {
        StaticAnimation a = animator.getPlayer().getAnimation();
        // The state here is three flags rebuilt on each call; Epic Fight reads the entity state
        // from the animation's state spectrum at the elapsed time.
        state = new EntityState(a instanceof AttackAnimation attack && attack.getPhaseByTime(animator.getPlayer().getElapsedTime()) != null,
            original.m_21254_(), a != null && !a.loop);
    }

    public void playAnimationSynchronized(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
        damageMultiplier = 1.0F;
        stunType = StunType.SHORT;
        animator.playAnimation(animation, transitionTime);
        updateEntityState();
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        return switch (stunType) {
            case NONE -> null;
            case LONG -> Animations.BIPED_HIT_LONG;
            case KNOCKDOWN -> Animations.BIPED_KNOCKDOWN;
            default -> Animations.BIPED_HIT_SHORT;
        };
    }

    public void attack(AttackAnimation animation) {
        LivingEntity target = getTarget();
        // A hit here is decided by plain distance to the one target against the animation's reach,
        // while Epic Fight finds hit entities through the attack phase's collider.
        if (target == null || !target.m_6084_() || original.m_20270_(target) > animation.reach) return;
        EpicFightDamageSource source = new EpicFightDamageSource(original.m_269291_().mobAttack(original));
        source.stunType = stunType;
        target.m_6469_(source, (float) original.m_21051_(Attributes.f_22281_).getValue() * damageMultiplier);
    }
}
