/*
 * Drives mod items through the shared host player: a one-time consumable, reward pouches, Curios
 * artifacts that change attributes, and combat effects of the seiran sword with artifacts worn
 * against a spawned chesed. Helpers resolve short ids to the spireofechoes namespace and equip
 * through Curios. A hit is measured as the target's health drop across one attack. reset runs
 * after every test and unequips all Curios slots, empties f_35974_, refills health and clears
 * received messages. Persistent data and stamina are not reset there.
 */
package com.u888.spireofechoes.items;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.Curios;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

class ItemsTest extends SpireTest {
    /**
     * Ids without a colon get the spireofechoes namespace: "seiran" becomes spireofechoes:seiran,
     * while "fdbosses:chesed" is kept as is.
     */
    static ResourceLocation id(String s) { return new ResourceLocation(s.contains(":") ? s : "spireofechoes:" + s); }
    static ItemStack stack(String s, int n) { return new ItemStack(ForgeRegistries.ITEMS.getValue(id(s)), n); }
    static Attribute attribute(String s) { return ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(s)); }
    static double value(Attribute a) { return player().getAttributeValue(a); }
    static void hold(ItemStack s) { player().setItemInHand(InteractionHand.MAIN_HAND, s); }
    /**
     * Each id serves both as the Curios slot key and the item id, which is why unequip is later
     * called with the item id.
     */
    static void wear(String... ids) { for (String s : ids) Curios.equip(player(), s, stack(s, 1)); }

    /**
     * Spawns a new chesed two blocks along x from the player; each call adds another one.
     */
    static LivingEntity boss() {
        ServerPlayer p = player();
        return spawn("fdbosses:chesed", p.m_9236_(), p.m_20185_() + 2, p.m_20186_(), p.m_20189_());
    }

    /**
     * Damage is read as health lost, so it can never exceed the target's remaining health.
     */
    static float hit(LivingEntity target) {
        float before = target.m_21223_();
        player().attack(target);
        return before - target.m_21223_();
    }

    @AfterEach
    void reset() {
        ServerPlayer p = player();
        // The slot keys are copied first so the loop does not iterate a map that unequip may
        // change.
        for (String slot : List.copyOf(Curios.slots(p).keySet())) Curios.unequip(p, slot);
        Collections.fill(p.m_150109_().f_35974_, ItemStack.f_41583_);
        p.m_21153_(p.m_21233_());
        p.received.clear();
    }

    @Test
    void sedimentCoreRaisesHealthAndStaminaOnce() {
        ServerPlayer p = player();
        float max = p.m_21233_();
        double stamina = value(attribute("epicfight:max_stamina"));
        // Taking 5 damage first shows that using the core also fills health up to the new maximum
        // of max + 2.
        p.m_6469_(p.m_269291_().generic(), 5);
        hold(stack("sediment_core", 1));
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals(max + 2, p.m_21233_());
        assertEquals(max + 2, p.m_21223_());
        assertEquals(stamina + 2, EpicFightCapabilities.getEntityPatch(p, PlayerPatch.class).getMaxStamina());
        assertTrue(p.m_21205_().m_41619_());
        assertTrue(p.getPersistentData().m_128471_("consumed_sediment_core"));

        // The persistent flag blocks a second use: the core is not consumed, the maximum stays at
        // max + 2, and the last message contains "cannot endure".
        hold(stack("sediment_core", 1));
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals(max + 2, p.m_21233_());
        assertEquals(1, p.m_21205_().m_41613_());
        assertTrue(last(player()).contains("cannot endure"), last(player()));
    }

    @Test
    void pouchGivesARewardOfItsTier() {
        ServerPlayer p = player();
        // Allowed hell pouch rewards with inclusive count ranges. Each of the 30 uses must leave
        // exactly one stack in slots 1 to 35, listed here and within its range.
        Map<String, int[]> hell = Map.of("spireofechoes:gold_coin", new int[] {32, 64}, "spireofechoes:grandmasters_gambit", new int[] {1, 1},
                "spireofechoes:blood_frenzy_visor", new int[] {1, 1}, "spireofechoes:mad_king_crown", new int[] {1, 1},
                "minecraft:netherite_block", new int[] {1, 2}, "simplyswords:twisted_blade", new int[] {1, 1},
                "simplyswords:waxweaver", new int[] {1, 1}, "simplyswords:caelestis", new int[] {1, 1});
        hold(stack("hell_spire_pouch", 30));
        for (int use = 1; use <= 30; use++) {
            p.useItem(InteractionHand.MAIN_HAND);
            assertEquals(30 - use, p.m_21205_().m_41613_());
            List<ItemStack> got = p.m_150109_().f_35974_.subList(1, 36).stream().filter(s -> !s.m_41619_()).toList();
            assertEquals(1, got.size());
            int[] range = hell.get(ForgeRegistries.ITEMS.getKey(got.get(0).m_41720_()).toString());
            assertNotNull(range, got.get(0).toString());
            assertTrue(got.get(0).m_41613_() >= range[0] && got.get(0).m_41613_() <= range[1]);
            // Clears the reward slots after each use so the next use is counted on its own.
            Collections.fill(p.m_150109_().f_35974_.subList(1, 36), ItemStack.f_41583_);
        }

        hold(stack("easy_spire_pouch", 2));
        // With all 35 other slots holding coins, the easy pouch refuses: the last message is
        // inventory_full and the count stays 2.
        Collections.fill(p.m_150109_().f_35974_.subList(1, 36), stack("gold_coin", 1));
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals("spireofechoes.message.inventory_full", last(player()));
        assertEquals(2, p.m_21205_().m_41613_());

        Collections.fill(p.m_150109_().f_35974_.subList(1, 36), ItemStack.f_41583_);
        // In creative mode a use still gives a reward in slot 1, but the pouch count stays 2.
        p.m_143403_(GameType.CREATIVE);
        p.useItem(InteractionHand.MAIN_HAND);
        p.m_143403_(GameType.SURVIVAL);
        assertEquals(2, p.m_21205_().m_41613_());
        assertFalse(p.m_150109_().f_35974_.get(1).m_41619_());
    }

    @Test
    void artifactModifiersApplyWhileWorn() {
        // Each artifact is paired with its attribute and the total expected while worn. After
        // unequip the value must return to its earlier base, within 1e-6.
        Map<String, Object[]> cases = Map.of("spellblade_signet", new Object[] {"irons_spellbooks:max_mana", 200.0},
                "sunderers_grasp", new Object[] {"epicfight:armor_negation", 10.0},
                "iron_bulwark_signet", new Object[] {"minecraft:generic.knockback_resistance", 1.0});
        cases.forEach((item, c) -> {
            Attribute a = attribute((String) c[0]);
            double base = value(a);
            wear(item);
            assertEquals((double) c[1], value(a), 1e-6, item);
            Curios.unequip(player(), item);
            assertEquals(base, value(a), 1e-6, item);
        });
        List<Component> tip = new ArrayList<>();
        ItemStack s = stack("spellblade_signet", 1);
        s.m_41720_().m_7373_(s, player().m_9236_(), tip, TooltipFlag.NORMAL);
        // The first tooltip line reads as the item's desc translation key.
        assertEquals("item.spireofechoes.spellblade_signet.desc", tip.get(0).getString());
    }

    @Test
    void swordHitEffects() {
        ServerPlayer p = player();
        LivingEntity boss = boss();
        hold(stack("seiran", 1));
        // d is the plain seiran hit with no artifacts worn, the baseline for the later
        // expectations.
        float d = hit(boss);
        double move = value(Attributes.f_22279_), speed = value(Attributes.f_22283_);
        wear("cursed_bloodband", "mad_king_crown", "unflinching_bandana", "second_wind_pendant", "blood_frenzy_visor");
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(p, PlayerPatch.class);
        patch.setStamina(patch.getMaxStamina() / 2);
        p.m_21153_(5);
        // With stamina at half and health at 5, the next hit must deal d * 1.25 * 1.5; for
        // example, 10 becomes 18.75.
        assertEquals(d * 1.25f * 1.5f, hit(boss), 1e-3);
        // Health rises by 3% of d * 1.25, halved: with d = 10 that is 5 + 0.1875.
        assertEquals(5 + d * 1.25f * 0.03f * 0.5f, p.m_21223_(), 1e-4);
        host.tick(1);
        // After one tick f_22279_ is 4% higher. f_22283_ is 4% higher, times 1 plus half the
        // boss's remaining health fraction; a boss at 80% gives 1.04 * 1.4.
        assertEquals(move * 1.04, value(Attributes.f_22279_), 1e-6);
        assertEquals(speed * 1.04 * (1 + 0.5 * boss.m_21223_() / boss.m_21233_()), value(Attributes.f_22283_), 1e-6);
    }

    @Test
    void artisansLoopCritsSomeHits() {
        LivingEntity boss = boss();
        hold(stack("seiran", 1));
        float d = hit(boss);
        wear("artisans_loop");
        int crits = 0;
        // Each of the 100 hits starts from full boss health so the damage is not capped. Every hit
        // deals exactly d or a 1.5x crit, and the crit count must fall strictly between 5 and 40.
        for (int i = 0; i < 100; i++) {
            boss.m_21153_(boss.m_21233_());
            float dealt = hit(boss);
            if (Math.abs(dealt - 1.5f * d) < 1e-3) crits++;
            else assertEquals(d, dealt, 1e-3);
        }
        assertTrue(crits > 5 && crits < 40, "crits " + crits);
    }

    @Test
    void beingHitEffects() {
        ServerPlayer p = player();
        LivingEntity boss = boss();
        wear("iron_bulwark_signet", "blood_echo_charm");
        float max = p.m_21233_();
        // 10 damage from the boss lands as 8 with both artifacts worn. A tick later the last
        // message carries 4.0 and 3.0.
        p.m_6469_(p.m_269291_().mobAttack(boss), 10);
        assertEquals(max - 8, p.m_21223_(), 1e-4);
        host.tick(1);
        assertEquals("spireofechoes.message.blood_echo_ui 4.0 3.0", last(player()));
        hold(stack("seiran", 1));
        hit(boss);
        // Hitting the boss with seiran then restores 4 health, from max - 8 to max - 4.
        assertEquals(max - 4, p.m_21223_(), 1e-4);
    }

    @Test
    void lowHealthAndComboTicks() {
        ServerPlayer p = player();
        Attribute negation = attribute("epicfight:armor_negation");
        wear("grandmasters_gambit", "contender_wraps", "sunderers_grasp");
        double damage = value(Attributes.f_22281_);
        // At full health one tick leaves f_22281_ unchanged, armor_negation at 10 and the combo at
        // 0.
        host.tick(1);
        assertEquals(damage, value(Attributes.f_22281_), 1e-6);
        assertEquals(10, value(negation), 1e-6);
        assertEquals("spireofechoes.message.contender_combo 0", last(player()));
        p.m_21153_(p.m_21233_() * 0.2f);
        host.tick(1);
        // At 20% health f_22281_ is 1.5x its base and negation is 15. At 30% f_22281_ is back to
        // base, so the threshold lies between the two.
        assertEquals(damage * 1.5, value(Attributes.f_22281_), 1e-6);
        assertEquals(15, value(negation), 1e-6);
        p.m_21153_(p.m_21233_() * 0.3f);
        host.tick(1);
        assertEquals(damage, value(Attributes.f_22281_), 1e-6);
    }

    @Test
    void boundFragmentCannotBeDropped() {
        ItemStack f = stack("frost_fragment", 1);
        hold(f);
        // dropItem returns false, and the held stack stays the very same object.
        assertFalse(player().dropItem(f));
        assertSame(f, player().m_21205_());
    }
}
