/*
 * Fights the Samsara boss on tower floor 13 with a player given huge health, checking that the
 * boss spawns with its Epic Fight patch, that it chases and plays its own behaviours, that
 * ultimate and heavy animations set the attack type and glow tag before their hit lands, and that
 * it moves to phase two with faster playback. boss() caches the boss and its patch in static
 * fields, so the floor is entered once and each later test meets the boss in whatever state
 * earlier tests left it.
 */
package com.u888.spireofechoes.samsara;

import static org.junit.jupiter.api.Assertions.*;

import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity.AttackType;
import com.u888.spireofechoes.entity.patch.SamsaraPatch;
import com.u888.spireofechoes.manager.TowerSessionManager;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Samsara and its heavy and ultimate attacks, on floor 13 entered by command. */
class SamsaraTest extends SpireTest {
    /**
     * Null until boss() finds floor 13's active boss; shared by every test in the class.
     */
    static SamsaraBossEntity boss;
    static SamsaraPatch patch;

    static SamsaraBossEntity boss() {
        if (boss != null) return boss;
        // The player is raised to 100000 before entering so the hits of all tests cannot end the
        // session by killing it.
        player().m_21051_(Attributes.f_22276_).m_22100_(100000);
        player().m_21153_(100000);
        host.run("/spireofechoes spire_enter 13");
        // Polls up to 400 ticks; if no SamsaraBossEntity appears, boss stays null and the patch
        // lookup gets null too.
        for (int i = 0; i < 400 && boss == null; i++) {
            host.tick(1);
            if (TowerSessionManager.getSession(player()).getActiveBoss() instanceof SamsaraBossEntity b) boss = b;
        }
        patch = EpicFightCapabilities.getEntityPatch(boss, SamsaraPatch.class);
        return boss;
    }

    /**
     * Puts the player dz blocks along z from the boss, at the boss's height.
     */
    static void playerAt(double dz) { player().m_6021_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_() + dz); }

    /**
     * Current animation of the boss's patch; when none plays, the behaviour test records it as the
     * string "null".
     */
    static StaticAnimation anim() { return patch.getAnimator().getPlayer().getAnimation(); }

    /** Plays a behaviour's animation as Combat Evolution does and ticks until its hit lands on the player. */
    static float hitWith(StaticAnimation a, String glowTag, AttackType type) {
        playerAt(2);
        float hp = player().m_21223_();
        patch.playAnimationSynchronized(a, 0.3F);
        host.tick(1);
        // One tick after the animation starts the attack type and glow tag must already be set,
        // before the blow connects.
        assertEquals(type, boss.getSamsaraAttackType());
        assertTrue(boss.m_19880_().contains(glowTag), boss.m_19880_().toString());
        // Waits up to 60 ticks for health to drop; a hit that never lands returns 0.
        for (int i = 0; i < 60 && player().m_21223_() == hp; i++) host.tick(1);
        return hp - player().m_21223_();
    }

    @Test
    void spawnsWithItsPatchAndFightsByItsBehaviours() {
        assertNotNull(boss(), "floor 13's boss");
        assertNotNull(patch, "Samsara's patch comes from the registered factory");
        playerAt(20);
        Set<String> seen = new HashSet<>();
        // After 400 ticks at 20 blocks, removing the run, idle and walk names leaves only attack
        // behaviours, which must be non-empty.
        for (int i = 0; i < 400; i++) { host.tick(1); seen.add(String.valueOf(anim())); }
        assertTrue(seen.contains("NF_DUAL_RUN"), "chase motion: " + seen);
        seen.removeAll(Set.of("NF_DUAL_RUN", "BIPED_IDLE", "DUAL_GREATSWORD_WALK", "null"));
        assertFalse(seen.isEmpty(), "no behaviour played");
        assertTrue(player().m_21223_() < player().m_21233_(), "its attacks hit");
    }

    @Test
    void ultimateHitBecomesItsEffectAnd20Damage() {
        boss();
        // SAKURA_DANCE must deal exactly 20, apply both effects, and leave the attack type back at
        // NORMAL.
        assertEquals(20.0F, hitWith(EFNSekiroAnimations.SAKURA_DANCE, "glow_red", AttackType.ULTIMATE), 0.001F);
        assertTrue(player().m_21023_(MobEffects.f_19599_) && player().m_21023_(MobEffects.f_19613_), "stunned");
        assertEquals(AttackType.NORMAL, boss.getSamsaraAttackType());
    }

    @Test
    void heavyOnGuardingPlayerEmptiesStamina() {
        boss();
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        // The raised shield makes SHADOW_RUSH land on a guard, which must drop stamina to exactly
        // 0 rather than merely lower it.
        player().useItem(InteractionHand.MAIN_HAND);
        PlayerPatch<?> pp = EpicFightCapabilities.getEntityPatch(player(), PlayerPatch.class);
        assertTrue(pp.getStamina() > 0);
        hitWith(EFNSekiroAnimations.SHADOW_RUSH, "glow_white", AttackType.HEAVY);
        assertEquals(0.0F, pp.getStamina());
        player().stopUsingItem();
    }

    @Test
    void phaseTwoAtHalfHealthPlaysFaster() {
        boss();
        playerAt(60);
        // At 60 blocks away for 60 ticks the boss should be running at play speed 1.0.
        host.tick(60);
        assertEquals("NF_DUAL_RUN", anim().toString());
        assertEquals(1.0F, patch.getAnimator().getPlayer().getPlaySpeed());
        // the tower caps each hit on its boss at 3% of its health
        for (int i = 0; i < 40 && !boss.isPhase2(); i++) boss.m_6469_(boss.m_269291_().playerAttack(player()), 30);
        // Health above 450 shows phase two began while 30-point hits left most of the boss's
        // health; the hit reaction plays, and one tick later speed is 1.2.
        assertTrue(boss.m_21223_() > 450 && boss.isPhase2());
        assertSame(Animations.BIPED_HIT_SHORT, anim(), "hit animation");
        host.tick(1);
        assertEquals(1.2F, patch.getAnimator().getPlayer().getPlaySpeed(), 0.001F);
    }
}
