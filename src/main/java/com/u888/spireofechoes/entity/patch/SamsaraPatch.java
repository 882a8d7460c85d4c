/*
 * Reshapes the Samsara boss's animation timing on top of Epic Fight's humanoid patch. Each state
 * update reaches the animator's current player and animation through reflection, records the play
 * speed whenever the animation instance changes, and rewrites the speed from that base, the boss's
 * attack type and its phase-2 flag. Recovery of HEAVY and ULTIMATE attack animations plays at
 * triple speed, and is cut to idle when the target is farther than 8.0. Horizontal motion is
 * cleared while attacking. The other methods bind motion animations, add the attack and chase
 * goals from SamsaraAI's behavior, and map stun types to hit animations.
 */
package com.u888.spireofechoes.entity.patch;

import com.u888.spireofechoes.entity.ai.SamsaraAI;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;

import net.minecraft.world.entity.LivingEntity;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.goal.CEAnimationAttackGoal;
import net.shelmarow.combat_evolution.ai.goal.CommonChasingGoal;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.StunType;

public class SamsaraPatch extends CEHumanoidPatch<SamsaraBossEntity> {

    // 存储最后一次观察到的动画，用于追踪动画切换
    private StaticAnimation lastObservedAnimation = null;
    // 存储动画的初始 playSpeed，用于恢复原始速度
    private float initialPlaySpeed = 1.0F;

    public SamsaraPatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    public void updateEntityState() {
        super.updateEntityState();
        
        // Runs only when f_46443_ of the original's m_9236_() is false and an animator exists.
        // Every reflective step shares one try, so a missing method, a null player or a failed
        // cast skips the whole speed adjustment for this update, while the movement lock below
        // still applies.
        if (!this.getOriginal().m_9236_().f_46443_ && this.getAnimator() != null) {
            try {
                // 通过反射获取动画播放器对象
                Animator animator = this.getAnimator();
                java.lang.reflect.Method getPlayerMethod = animator.getClass().getMethod("getPlayer");
                Object animationPlayer = getPlayerMethod.invoke(animator);
                
                // 通过反射获取当前动画
                java.lang.reflect.Method getAnimMethod = animationPlayer.getClass().getMethod("getAnimation");
                StaticAnimation currentAnim = (StaticAnimation) getAnimMethod.invoke(animationPlayer);
                
                // 检测动画是否切换，切换时更新 initialPlaySpeed
                if (currentAnim != lastObservedAnimation) {
                    // The base is read once per new animation instance, compared by identity, so
                    // later updates multiply that fixed base rather than their own last write;
                    // with a base of 1.0 in phase 2 every update writes 1.2, not 1.2, 1.44, 1.728.
                    lastObservedAnimation = currentAnim;
                    // 新动画开始时记录初始 playSpeed
                    initialPlaySpeed = getPlaySpeed(animationPlayer);
                }
                
                SamsaraBossEntity.AttackType currentAttackType = this.getOriginal().getSamsaraAttackType();
                // Every speed written below is scaled by this factor; outside phase 2 the base is
                // written back unchanged.
                float phaseSpeedMult = this.getOriginal().isPhase2() ? 1.2F : 1.0F;

                // 重斩和绝杀的摇摆修复 - 在后摇阶段加速播放
                if (currentAnim instanceof AttackAnimation && 
                    (currentAttackType == SamsaraBossEntity.AttackType.HEAVY || 
                     currentAttackType == SamsaraBossEntity.AttackType.ULTIMATE)) {
                    
                    // Recovery means elapsed time past 0.1 where getPhaseByTime finds no phase.
                    // There the speed is base × 3 × phase factor, e.g. 1.0 × 3 × 1.2 = 3.6 in
                    // phase 2; otherwise it is base × phase factor.
                    float time = (float) animationPlayer.getClass().getMethod("getElapsedTime").invoke(animationPlayer);
                    AttackAnimation attackAnim = (AttackAnimation) currentAnim;
                    
                    // 检查当前时间是否在攻击阶段之外（后摇）
                    if (time > 0.1F && attackAnim.getPhaseByTime(time) == null) {
                        // 在后摇阶段加速播放
                        setPlaySpeed(animationPlayer, initialPlaySpeed * 3.0F * phaseSpeedMult);
                        
                        // 检查距离，如果距离较大才取消后摇
                        LivingEntity target = this.getOriginal().m_5448_();
                        // Only a present target farther than 8.0 by m_20270_ cuts the recovery
                        // short: idle plays with a 0.1 transition and the captured player goes
                        // back to the bare base. A closer or absent target lets recovery finish at
                        // the raised speed.
                        if (target != null && this.getOriginal().m_20270_(target) > 8.0) {
                            // 距离较大才取消后摇并切换到空闲动画
                            this.playAnimationSynchronized(Animations.BIPED_IDLE, 0.1F);
                            // 恢复原始 playSpeed
                            setPlaySpeed(animationPlayer, initialPlaySpeed);
                        }
                    } else {
                        // 后摇之外保持正常速度（应用 Phase 2 倍率）
                        setPlaySpeed(animationPlayer, initialPlaySpeed * phaseSpeedMult);
                    }
                }
                // 其他动画保持 Phase 2 倍率
                else if (animationPlayer != null) {
                    // Non-attack animations, and any animation under other attack types, land
                    // here, so idle and movement also run 1.2 times faster in phase 2.
                    setPlaySpeed(animationPlayer, initialPlaySpeed * phaseSpeedMult);
                }
            } catch (Exception e) {
                // 反射失败时忽略
            }
        }
        
        // 原地自旋/滑步防刷 - 攻击时锁定X/Z轴移动
        if (this.getEntityState() != null && this.getEntityState().attacking()) {
            // Sits outside the try, so it holds even when reflection fails: while attacking, only
            // the f_82480_ component of m_20184_() survives, and f_20900_ and f_20902_ are zeroed
            // every update.
            this.getOriginal().m_20334_(0.0D, this.getOriginal().m_20184_().f_82480_, 0.0D);
            this.getOriginal().f_20900_ = 0.0F;
            this.getOriginal().f_20902_ = 0.0F;
        }
    }

    /**
     * Tries a public setPlaySpeed(float), then a public playSpeed field; if both fail, the speed
     * stays as it was.
     */
    private void setPlaySpeed(Object animationPlayer, float speed) {
        try {
            // 尝试通过 setter 方法设置
            java.lang.reflect.Method setMethod = animationPlayer.getClass().getMethod("setPlaySpeed", float.class);
            setMethod.invoke(animationPlayer, speed);
        } catch (Exception e1) {
            try {
                // 尝试直接访问字段
                java.lang.reflect.Field field = animationPlayer.getClass().getField("playSpeed");
                field.setAccessible(true);
                field.setFloat(animationPlayer, speed);
            } catch (Exception e2) {
                // 忽略设置失败的异常
            }
        }
    }

    /**
     * Uses the same two lookups for reading; with neither available the base falls back to 1.0 and
     * the multipliers apply to that.
     */
    private float getPlaySpeed(Object animationPlayer) {
        try {
            // 尝试通过 getter 方法获取
            java.lang.reflect.Method getMethod = animationPlayer.getClass().getMethod("getPlaySpeed");
            return (float) getMethod.invoke(animationPlayer);
        } catch (Exception e1) {
            // 尝试直接访问字段
            try {
                java.lang.reflect.Field field = animationPlayer.getClass().getField("playSpeed");
                field.setAccessible(true);
                return field.getFloat(animationPlayer);
            } catch (Exception e2) {
                // 异常时返回默认值 1.0F
                return 1.0F;
            }
        }
    }

    // 绑定基础走跑动作
    public void initLivingMotions(Animator animator) {
        animator.addLivingAnimation(yesman.epicfight.api.animation.LivingMotions.IDLE, yesman.epicfight.gameasset.Animations.BIPED_IDLE);
        animator.addLivingAnimation(yesman.epicfight.api.animation.LivingMotions.WALK, net.corruptdog.cdm.gameasset.CorruptAnimations.DUAL_GREATSWORD_WALK);
        animator.addLivingAnimation(yesman.epicfight.api.animation.LivingMotions.RUN, com.hm.efn.gameasset.animations.EFNDualSwordAnimations.NF_DUAL_RUN);
        animator.addLivingAnimation(yesman.epicfight.api.animation.LivingMotions.CHASE, com.hm.efn.gameasset.animations.EFNDualSwordAnimations.NF_DUAL_RUN);
        animator.addLivingAnimation(yesman.epicfight.api.animation.LivingMotions.DEATH, yesman.epicfight.gameasset.Animations.BIPED_DEATH);
    }

    public void setAIAsInfantry() {
        // A null builder adds neither goal. Otherwise the attack goal gets priority 0 and the
        // chasing goal gets 1, using the inherited attackRadius and chasingSpeed.
        CECombatBehaviors.Builder behavior = SamsaraAI.createSamsaraBehavior();
        if (behavior != null) {
            this.getOriginal().f_21345_.m_25352_(0, new CEAnimationAttackGoal(this, behavior.build()));
            this.getOriginal().f_21345_.m_25352_(1, new CommonChasingGoal(this, this.attackRadius, this.chasingSpeed));
        }
    }

    protected void setWeaponMotions() {
        // Only TACHI and DAGGER under ONE_HAND get an entry, each from its own
        // createSamsaraBehavior call.
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.TACHI, 
            com.google.common.collect.ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, SamsaraAI.createSamsaraBehavior()));
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.DAGGER, 
            com.google.common.collect.ImmutableMap.of(CapabilityItem.Styles.ONE_HAND, SamsaraAI.createSamsaraBehavior()));
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // SHORT and HOLD share the short hit, NEUTRALIZE uses the greatsword guard break, and
        // every other stun type returns null.
        switch (stunType) {
            case LONG: return Animations.BIPED_HIT_LONG;
            case SHORT, HOLD: return Animations.BIPED_HIT_SHORT;
            case KNOCKDOWN: return Animations.BIPED_KNOCKDOWN;
            case NEUTRALIZE: return Animations.GREATSWORD_GUARD_BREAK;
            case FALL: return Animations.BIPED_LANDING;
            default: return null;
        }
    }
}
