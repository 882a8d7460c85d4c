/*
 * Checks how the spire treats heavy and ultimate attacks from another mod's boss on floor 11: the
 * boss's patch starts a Sekiro animation, a 5-point mob attack is dealt a tick later, and the test
 * reads back the damage taken, the glow flag, the team, the warning, the Epic Fight tags on the
 * re-dealt source, stamina, cooldowns and a weapon-disabled tag. boss() sets up the boss, an
 * attack listener and the player's weapon and shield once; @Order runs the heavy test first
 * because the ultimate test kills the boss.
 */
package com.u888.spireofechoes.samsara;

import static org.junit.jupiter.api.Assertions.*;

import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.manager.TowerSessionManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Heavy and ultimate attacks of a boss-mod boss (floor 11's Epic Fight Vergil). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpireBossTest extends SpireTest {
    static LivingEntity boss;
    /**
     * Filled by the listener with every source that attacks a player; hit() clears it so tagged()
     * sees only the latest exchange.
     */
    static final List<DamageSource> hits = new ArrayList<>();

    static LivingEntity boss() {
        if (boss != null) return boss;
        // Registered only while boss is null, so the first boss() call adds it and later calls
        // return early.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (LivingAttackEvent e) -> { if (e.getEntity() instanceof Player) hits.add(e.getSource()); });
        player().m_21051_(Attributes.f_22276_).m_22100_(1000);
        player().m_21153_(1000);
        host.run("/spireofechoes spire_enter 11");
        for (int i = 0; i < 400 && boss == null; i++) { host.tick(1); boss = TowerSessionManager.getSession(player()).getActiveBoss(); }
        // The player stands 3 blocks along z from the boss, holding simplyswords:soulrender and a
        // shield in the off hand.
        player().m_6021_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_() + 3);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("simplyswords:soulrender"))));
        player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        return boss;
    }

    @SuppressWarnings("unchecked")
    static boolean glowing() throws Exception {
        // Reads the entity's shared flags byte through the static accessor field and tests bit
        // 0x40, the bit these tests expect set while the boss glows.
        Field f = Entity.class.getDeclaredField("f_19805_");
        f.setAccessible(true);
        return (boss.m_20088_().m_135370_((EntityDataAccessor<Byte>) f.get(null)) & 0x40) != 0;
    }

    static String team() {
        // The team found for the boss by name, or null when it has none.
        var t = player().m_9236_().m_6188_().m_83500_(boss.m_6302_());
        return t == null ? null : t.m_5758_();
    }

    /** The boss's Epic Fight patch starts the animation; a tick later it hits the player (blocking or not) for 5. */
    static float hit(StaticAnimation a, boolean block) {
        // Transition 0 starts the animation at once; the shield is raised or lowered before hits
        // is cleared, so only the coming tick's sources remain.
        EpicFightCapabilities.getEntityPatch(boss(), MobPatch.class).playAnimationSynchronized(a, 0.0F);
        if (block) player().useItem(InteractionHand.OFF_HAND); else player().stopUsingItem();
        hits.clear();
        host.tick(1);
        float hp = player().m_21223_();
        // The base amount is 5, so any other result comes from the spire's handling, such as 20
        // for a guarded ultimate.
        player().m_6469_(boss.m_269291_().mobAttack(boss), 5);
        return hp - player().m_21223_();
    }

    /**
     * True if any recorded source carries the epicfight damage-type tag with this path.
     */
    static boolean tagged(String path) { return hits.stream().anyMatch(s -> s.m_269533_(net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation("epicfight", path)))); }

    /**
     * True only when the main-hand item has a tag and spire:disabled in it is true.
     */
    static boolean disabled() { return player().m_21205_().m_41782_() && player().m_21205_().m_41783_().m_128471_("spire:disabled"); }

    @Test @Order(2)
    void guardedUltimateGlowsRedWarnsAndDisablesTheWeaponUntilTheBossDies() throws Exception {
        // A guarded SAKURA_DANCE turns 5 into 20, sets glow, the red team, the warning and both
        // Epic Fight tags.
        assertEquals(20.0F, hit(EFNSekiroAnimations.SAKURA_DANCE, true), 0.001F);
        assertTrue(glowing());
        assertEquals("spire_boss_red", team());
        assertTrue(player().received.contains("spireofechoes.warn.ultimate_attack"));
        assertTrue(tagged("guard_puncture") && tagged("bypass_dodge"), "re-dealt with Epic Fight's tags");
        assertTrue(disabled(), "guarding an ultimate disables the weapon");
        assertTrue(player().m_36335_().isOnCooldown(player().m_21205_().m_41720_()));
        // After 80 ticks glow and team are gone, yet the weapon stays disabled and an attack with
        // it leaves the boss at full health.
        host.tick(80);
        assertFalse(glowing());
        assertNull(team());
        player().attack(boss);
        assertEquals(boss.m_21233_(), boss.m_21223_(), "a disabled weapon does not attack");
        // Up to 40 hits of 100 from the player until the boss dies, after which the tag must be
        // cleared.
        for (int i = 0; i < 40 && boss.m_6084_(); i++) boss.m_6469_(boss.m_269291_().playerAttack(player()), 100);
        assertTrue(boss.m_21224_());
        assertFalse(disabled(), "restored at the boss's death");
    }

    @Test @Order(1)
    void blockedHeavyPutsItemsOnCooldownEmptiesStaminaAndStuns() throws Exception {
        PlayerPatch<?> pp = EpicFightCapabilities.getEntityPatch(player(), PlayerPatch.class);
        // An unguarded SHADOW_RUSH stays at 5, joins the white team, carries guard_puncture
        // without bypass_dodge, and leaves stamina above 0.
        assertEquals(5.0F, hit(EFNSekiroAnimations.SHADOW_RUSH, false), 0.001F);
        assertEquals("spire_boss_white", team());
        assertTrue(tagged("guard_puncture") && !tagged("bypass_dodge"));
        assertTrue(pp.getStamina() > 0, "an unblocked heavy is only re-dealt");
        // Guarded, the same heavy empties stamina and puts the shield on cooldown, but unlike the
        // ultimate it does not disable the weapon.
        hit(EFNSekiroAnimations.SHADOW_RUSH, true);
        assertEquals(0.0F, pp.getStamina());
        assertTrue(player().m_36335_().isOnCooldown(Items.SHIELD) && player().m_21023_(MobEffects.f_19613_));
        assertFalse(disabled());
    }
}
