/*
 * Builds the combat behaviour configuration for one mob with the Combat Evolution builder and
 * animations from several Epic Fight add-ons. A single static method chains six behaviour roots,
 * each with its own priority, weight, cooldown values and name. Each root holds opening behaviours
 * gated by a distance range, an optional random chance and an optional health ratio. Combo openers
 * nest follow-ups through addNextBehavior. Two behaviours attach code through addExBehavior: a
 * teleport-and-lunge for the long gap closer and an item projectile for the ranged shot. The
 * builder is returned without being built.
 */
package com.u888.spireofechoes.entity.ai;

import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.hm.efn.gameasset.animations.EFNDualSwordAnimations;
import com.hm.efn.gameasset.animations.EFNExsiliumgladiusAnimations;
import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.hm.efn.gameasset.animations.EFNShortSwordAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.u888.spireofechoes.core.init.ItemInit;

import net.corruptdog.cdm.gameasset.CorruptAnimations;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;

import reascer.wom.gameasset.animations.entitys.AnimsLycanth;
import reascer.wom.gameasset.animations.weapons.AnimsAgony;
import reascer.wom.gameasset.animations.weapons.AnimsEnderblaster;
import reascer.wom.gameasset.animations.weapons.AnimsMoonless;

import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds no state; it only hosts the static factory.
 */
public class SamsaraAI  {

    /**
     * Ultimates splits on half health: above a 0.5 ratio, three finishers roll 7%, 7% and 6%
     * within 9.4 blocks for 2.5x damage, and below it the same three roll 35%, 35% and 30% within
     * 10.8 blocks for 3.0x. Combos nests chains where each follow-up has its own range; the first
     * chain opens within 5.4 but continues up to 6.0, and the Yamato chain goes from AUTO1
     * straight to AUTO3. Each call creates a new chain, so callers get independent builders.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>> createSamsaraBehavior(){
        // Six roots in order: GapClosers (priority 1.0, weight 10, cooldowns 300/200, 5.4 to 40
        // blocks at 45%), TishnawGapCloser (1.5, 25, 120/60, 8.1 to 18.9 at 55%), AntiSpam (2.0,
        // 15, a guard within 5.4 with value 40, at most 3 guarded hits and a random counter),
        // Ultimates (3.0, 20), GuardBreaks (1.0, 5, three openers with no chance gate) and Combos
        // (1.0, 10, 60/40, including the 6.7 to 20.2 ranged shot). Ranges overlap: at 3 blocks,
        // AntiSpam, Ultimates, GuardBreaks and every melee combo opener are in range, while both
        // gap closers and the ranged shot are not.
        return CECombatBehaviors.builder()

                // ==========================================================
                // 冲刺近战
                // ==========================================================
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1.0).weight(10.0)
                        .maxCooldown(300).cooldown(200).rootName("GapClosers")

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(5.4, 40.0)
                                .randomChance(0.45f)
                                .animationBehavior(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_DD, new AnimationParams()
                                        .transitionTime(0.1f)
                                        .stunType(StunType.LONG))
                                .addExBehavior(patch -> {
                                    // The target is read when the extra behaviour runs; if it is
                                    // null, nothing here moves the mob.
                                    var target = patch.getTarget();
                                    if (target != null) {
                                        // A vertical gap over 2 blocks, for example a target on a
                                        // ledge 3 blocks up, puts the mob exactly on the target's
                                        // position instead of behind it.
                                        if (Math.abs(patch.getOriginal().m_20186_() - target.m_20186_()) > 2.0) {
                                            patch.getOriginal().m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                                        } else {
                                            // The target's look direction is a unit vector; only
                                            // its X and Z parts are used below.
                                            Vec3 look = target.m_20154_();
                                            // Subtracting the look places the mob 1 block behind
                                            // the direction the target faces: a target at z=10
                                            // looking along +Z puts the mob at z=9. When the
                                            // target looks up or down, the horizontal part of the
                                            // look shrinks, so the offset is under 1 block.
                                            patch.getOriginal().m_6021_(target.m_20185_() - (look.f_82479_ * 1.0), target.m_20186_(), target.m_20189_() - (look.f_82481_ * 1.0));
                                        }
                                        // Copies the target's yaw, so the mob faces the same way
                                        // as the target, which in the behind case means toward the
                                        // target's back.
                                        patch.getOriginal().m_146922_(target.m_146908_());

                                        // 朝目标方向施加水平冲刺速度
                                        Vec3 lunge = target.m_20182_().m_82546_(patch.getOriginal().m_20182_()).m_82541_();
                                        // The lunge runs from the mob's new position toward the
                                        // target, normalised; X and Z are scaled to 2.5 blocks per
                                        // tick and Y is replaced by a fixed 0.3. Behind a target
                                        // at equal height facing +Z, the lunge is (0, 0, 1),
                                        // giving a velocity of (0, 0.3, 2.5).
                                        patch.getOriginal().m_20334_(lunge.f_82479_ * 2.5, 0.3, lunge.f_82481_ * 2.5);
                                    }
                                }))
                ).newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1.5).weight(25.0).maxCooldown(120).cooldown(60).rootName("TishnawGapCloser")
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(8.1, 18.9).randomChance(0.55f)
                                .animationBehavior(AnimsEnderblaster.ENDERBLASTER_TWOHAND_TISHNAW, 0.2f))
                )
                // ==========================================================
                // 防御反击
                // ==========================================================
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(2.0).weight(15.0).maxCooldown(200).cooldown(150)
                        .rootName("AntiSpam")

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0, 5.4)
                                .animationBehavior(AnimsMoonless.MOONLESS_GUARD, 0.2f)
                                .guard(40).maxGuardHit(3)
                                .counterType(CECombatBehaviors.CounterType.RANDOM)
                                .counterAnimation(AnimsLycanth.UNHOLY_LYCANTH_GUARD_BREAKER, 0.2f))
                )

                // ==========================================================
                // 重击
                // ==========================================================
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(3.0).weight(20.0).maxCooldown(400).cooldown(200)
                        .rootName("Ultimates")

                        // 血量高于一半时的大招
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f, HealthCheck.Comparator.GREATER_RATIO)
                                .withinDistance(0.0, 9.4)
                                .randomChance(0.07f)
                                .animationBehavior(EFNSekiroAnimations.SAKURA_DANCE, new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(2.5f).stunType(StunType.LONG)))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f,HealthCheck.Comparator.GREATER_RATIO)
                                .withinDistance(0.0,9.4)
                                .randomChance(0.07f)
                                .animationBehavior(EFNTachiAnimations.NF_TACHI_BLOODLUST,new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(2.5f).stunType(StunType.LONG)))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f,HealthCheck.Comparator.GREATER_RATIO)
                                .withinDistance(0.0,9.4)
                                .randomChance(0.06f)
                                .animationBehavior(EFNSekiroAnimations.DRAGON_FLASH,new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(2.5f).stunType(StunType.LONG)))

                        // 血量低于一半时：范围更大、概率和伤害更高
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f, HealthCheck.Comparator.LESS_RATIO)
                                .withinDistance(0.0,10.8)
                                .randomChance(0.35f)
                                .animationBehavior(EFNSekiroAnimations.SAKURA_DANCE,new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(3.0f).stunType(StunType.LONG)))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f,HealthCheck.Comparator.LESS_RATIO)
                                .withinDistance(0.0,10.8)
                                .randomChance(0.35f)
                                .animationBehavior(EFNTachiAnimations.NF_TACHI_BLOODLUST,new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(3.0f).stunType(StunType.LONG)))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.5f,HealthCheck.Comparator.LESS_RATIO)
                                .withinDistance(0.0,10.8)
                                .randomChance(0.30f)
                                .animationBehavior(EFNSekiroAnimations.DRAGON_FLASH,new AnimationParams()
                                        .transitionTime(0.3f).damageMultiplier(3.0f).stunType(StunType.LONG)))
                )

                // ==========================================================
                // 破防
                // ==========================================================
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1.0).weight(5.0).maxCooldown(150).cooldown(100).rootName("GuardBreaks")

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0, 6.7)
                                .animationBehavior(AnimsAgony.AGONY_AUTO_4, 0.3f))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0, 6.7)
                                .animationBehavior(CorruptAnimations.DUAL_SLASH_SKILL, 0.3f))

                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0, 8.1)
                                .animationBehavior(EFNSekiroAnimations.SHADOW_RUSH, 0.2f))
                )

                // ==========================================================
                // 连击
                // ==========================================================
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1.0).weight(10.0).maxCooldown(60).cooldown(40).rootName("Combos")

                        //【弯刀】
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0,5.4)
                                .randomChance(0.25f)
                                .animationBehavior(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO1,0.1f)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0,6.0)
                                        .animationBehavior(EFNDualSwordAnimations.NF_DUAL_AUTO2,0.1f)
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0,6.0)
                                                .animationBehavior(CorruptAnimations.DUAL_TACHI_AUTO3,new AnimationParams()
                                                        .transitionTime(0.4f).stunType(StunType.LONG))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0,6.0)
                                                        .animationBehavior(ExtraAnimations.UCHIGATANA_AUTO4, 0.2f)))))
                        //【匕首】
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0,5.4).randomChance(0.25f)
                                .animationBehavior(CorruptAnimations.DAGGER_DUAL_AUTO1,0.1f)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0,5.4).animationBehavior(CorruptAnimations.DAGGER_DUAL_AUTO2,0.1f)
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0,5.4).animationBehavior(CorruptAnimations.DAGGER_DUAL_AUTO3,0.1f)
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0.0,5.4).animationBehavior(CorruptAnimations.DAGGER_DUAL_AUTO4,0.1f))))
                        )
                        //【双刀】
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0,6.7)
                                .randomChance(0.25f)
                                .animationBehavior(CorruptAnimations.DUAL_TACHI_AUTO1,0.1f)
                                .addNextBehavior((CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0,6.0)
                                        .animationBehavior(CorruptAnimations.DUAL_TACHI_AUTO2,0.1f)
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0.0,6.0)
                                                .animationBehavior(CorruptAnimations.DUAL_TACHI_AUTO3,0.1f)
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0.0,6.0)
                                                        .animationBehavior(CorruptAnimations.DUAL_TACHI_AUTO4,0.1f))))))
                        //【惊鸿】
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0,6.7)
                                .randomChance(0.25f)
                                .animationBehavior(CorruptAnimations.YAMATO_AUTO1,0.1f)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0.0,6.7)
                                        .animationBehavior(CorruptAnimations.YAMATO_AUTO3,0.1f)))
                        //【断罪影刃】
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0.0,5.4)
                                .randomChance(0.1f)
                                .animationBehavior(CorruptAnimations.DUAL_DAGGER_EXECUTE,0.2f))

                        // ==========================================================
                        // 远距离射击：向目标抛射 HEKIREKI 物品
                        // ==========================================================
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(6.7, 20.2) // 远距离 (6.7到20.2格)
                                .randomChance(0.2f)        // 20% 概率
                                .animationBehavior(AnimsEnderblaster.ENDERBLASTER_TWOHAND_AIRSHOOT, 0.2f)
                                .addExBehavior(patch -> {
                                    // target and owner are read once; owner is the mob the patch
                                    // wraps and serves as both the spawn origin and the thrower
                                    // below.
                                    var target = patch.getTarget();
                                    var owner = patch.getOriginal();

                                    // The ServerLevel pattern checks the side and binds level for
                                    // spawning in one step, so no item entity is made on the
                                    // client.
                                    if (target != null && owner.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) {
                                        // A new one-item HEKIREKI stack for each shot.
                                        ItemStack stack = new ItemStack(ItemInit.HEKIREKI.get());

                                        // Spawned 1.5 blocks above the mob's feet position.
                                        net.minecraft.world.entity.item.ItemEntity proj = new net.minecraft.world.entity.item.ItemEntity(
                                                level, owner.m_20185_(), owner.m_20186_() + 1.5, owner.m_20189_(), stack
                                        );

                                        // Aims from that same spawn point to the target's eye
                                        // position, normalised; a target 10 blocks east whose eyes
                                        // are level with the spawn point yields (1, 0, 0).
                                        Vec3 dir = target.m_146892_().m_82492_(owner.m_20185_(), owner.m_20186_() + 1.5, owner.m_20189_()).m_82541_();


                                        // 2.0 blocks per tick is only the launch speed; as an
                                        // ordinary item entity it then falls under item gravity
                                        // and drag, so it drops over long distances.
                                        proj.m_20334_(dir.f_82479_ * 2.0, dir.f_82480_ * 2.0, dir.f_82481_ * 2.0);


                                        // At 32767 the item's pickup delay never counts down, so
                                        // no player can collect the projectile.
                                        proj.m_32010_(32767); // 永不可拾取 (32767)
                                        // Records the mob's UUID as the item's thrower.
                                        proj.m_32052_(owner.m_20148_());
                                        // Adds the projectile to the level; until this call it
                                        // exists only as an unspawned object.
                                        level.m_7967_(proj);
                                    }
                                })
                        )
                );
    }
}
