/*
 * Classifies the boss's current Epic Fight animation as NORMAL, HEAVY or ULTIMATE by matching its
 * string form against TowerEventHandler's ULTIMATE_ATTACKS and HEAVY_ATTACKS lists, and checks
 * ultimate first. The stored attackType changes only when the animation string differs from the
 * previous one. The glow_red and glow_white tags follow the classification on every update.
 * applyAttackEffect applies a knockback with two effects, or drains stamina, and then resets the
 * stored type to NORMAL. After that reset, getSamsaraAttackType reports NORMAL for the rest of the
 * same animation.
 */
package com.u888.spireofechoes.entity.custom;

import com.u888.spireofechoes.events.TowerEventHandler;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * 轮回（Samsara）：尖塔第 13 层的最终首领，攻击类型随 Epic Fight 动画而定。
 */
public class SamsaraBossEntity extends PathfinderMob {

    public enum AttackType { NORMAL, HEAVY, ULTIMATE }

    /**
     * Latched when the animation string changes; applyAttackEffect sets it back to NORMAL.
     */
    private AttackType attackType = AttackType.NORMAL;
    /**
     * Starts empty, so a boss whose animation also reads as empty never registers a change and
     * stays NORMAL.
     */
    private String lastAnimation = "";

    public SamsaraBossEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1000.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Returns when the level's f_46443_ flag is true, so classification and tag updates run
        // only on levels where it is false.
        if (this.m_9236_().f_46443_) return;

        // 动画切换时依塔内的重击/终极列表判定攻击类型
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(this, LivingEntityPatch.class);
        // Every link of the chain is null-checked, and any missing patch, animator or player
        // yields null. getPlayerFor(null) is called twice, once for the check and once for the
        // value.
        Object current = patch == null || patch.getAnimator() == null || patch.getAnimator().getPlayerFor(null) == null ? null : patch.getAnimator().getPlayerFor(null).getAnimation();
        String anim = current == null ? "" : current.toString();
        // ULTIMATE wins when the name matches entries from both lists. Matching is by substring,
        // so a list entry "slam" would also match any name that contains it.
        AttackType playing = TowerEventHandler.ULTIMATE_ATTACKS.stream().anyMatch(anim::contains) ? AttackType.ULTIMATE
                : TowerEventHandler.HEAVY_ATTACKS.stream().anyMatch(anim::contains) ? AttackType.HEAVY : AttackType.NORMAL;
        // Latching only on change means a reset from applyAttackEffect is not undone while the
        // same animation keeps playing; only a new animation string sets the type again.
        if (!anim.equals(this.lastAnimation)) {
            this.lastAnimation = anim;
            this.attackType = playing;
        }

        // 渲染器依此标签显示红色（终极）或白色（重击）光效
        if (playing == AttackType.ULTIMATE) this.m_20049_("glow_red"); else this.m_20137_("glow_red");
        if (playing == AttackType.HEAVY) this.m_20049_("glow_white"); else this.m_20137_("glow_white");
    }

    public AttackType getSamsaraAttackType() {
        return this.attackType;
    }

    /**
     * True at or below half of m_21233_, inclusive: with m_21233_ at 1000, any m_21223_ of 500 or
     * less counts.
     */
    public boolean isPhase2() {
        return this.m_21223_() <= this.m_21233_() * 0.5F;
    }

    /**
     * NORMAL applies nothing, but the stored type is still reset at the end.
     */
    public void applyAttackEffect(Player player, AttackType type) {
        if (type == AttackType.ULTIMATE) {
            // 终极：击退并短暂眩晕
            Vec3 push = player.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            player.m_20334_(push.f_82479_ * 2.0, 0.5, push.f_82481_ * 2.0);
            player.f_19864_ = true;
            // Both effects last 40 ticks at amplifier 255, and both boolean flags are false.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 255, false, false));
        } else if (type == AttackType.HEAVY) {
            // 重击：破防，体力清零
            PlayerPatch<?> pp = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
            // Without an Epic Fight player patch the heavy hit does nothing, but the type is still
            // reset below.
            if (pp != null) pp.setStamina(0.0F);
        }
        // Resets unconditionally, even when the type passed in differs from the stored one.
        this.attackType = AttackType.NORMAL;
    }
}
