/*
 * Checks fight fairness and the trials dimension's rules on a session started with spire_enter 6.
 * The tests run by @Order: the second reuses the player logged in by the first and the session the
 * first left open. The first tracks the boss's health through each attack and damage call.
 */
package com.u888.spireofechoes.tower;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ItemInit;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import top.theillusivec4.curios.Curios;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TowerRulesTest extends SpireTest {
    /**
     * Minimal hostile mob, registered later under minecraft:zombie so that a vanilla monster id
     * can be spawned.
     */
    static class Zombie extends PathfinderMob implements Enemy {
        Zombie(EntityType<? extends PathfinderMob> t, Level l) { super(t, l); }
    }

    // As Epic Fight's LivingEntityPatch.tryHurt heals a player through a skill.
    static void tryHurt(ServerPlayer p) { p.m_5634_(1); }

    // Only the challenger targets and hurts the boss; 3 % cap, 6 % on a Contender Wraps combo; Yamato;
    // torchesbecomesunlight:red's damage; a hit resets the combos; skill heals blocked 4 times in 5.
    @Test @Order(1)
    void bossFairness() {
        host.run("/spireofechoes spire_enter 6");
        host.tick(100);
        Mob red = (Mob) session().getActiveBoss();
        assertSame(player(), red.m_5448_());
        ServerPlayer other = login("Other");
        other.m_8999_(level("spireofechoes:trials"), 6354.5, 198, 5385.5, 0, 0);
        // Calling red.m_6710_(other) leaves the target unchanged: it is still the challenger.
        red.m_6710_(other);
        assertSame(player(), red.m_5448_());
        // A bystander with 100 attack and a hit sourced from another mob both leave the boss at
        // 1000.
        other.m_21051_(Attributes.f_22281_).m_22100_(100);
        other.attack(red);
        red.m_6469_(red.m_269291_().mobAttack(create("eeeabsmobs:immortal", level("minecraft:overworld"), 0, 0, 0)), 100);
        assertEquals(1000f, red.m_21223_());

        player().m_21051_(Attributes.f_22281_).m_22100_(1e6);
        player().attack(red);
        // A 1e6 attack is capped at 3 % of the 1000 maximum: 30 damage, taking health from 1000 to
        // 970.
        assertEquals(970f, red.m_21223_());
        // With the registered modpack:yamato item and attack 10, two hits together take 6: 970 to
        // 964.
        Item yamato = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("modpack:yamato"), yamato);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(yamato));
        player().m_21051_(Attributes.f_22281_).m_22100_(10);
        player().attack(red);
        player().attack(red);
        assertEquals(964f, red.m_21223_());

        player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player().m_21051_(Attributes.f_22281_).m_22100_(1e6);
        Curios.equip(player(), "hands", new ItemStack(ItemInit.CONTENDER_WRAPS.get()));
        // With Contender Wraps the first five hits are still capped at 30 each: 964 minus 150 is
        // 814.
        for (int i = 0; i < 5; i++) player().attack(red);
        assertEquals(814f, red.m_21223_());
        player().attack(red);
        assertEquals(754f, red.m_21223_(), "the sixth hit of a combo is capped at 6 %");

        // Three more combo hits, then health is set to 500 before the reset check.
        for (int i = 0; i < 3; i++) player().attack(red);
        red.m_21153_(500);
        // Presets the heal counter to 3 before the heal checks below.
        player().getPersistentData().m_128405_("SpireSkillHealCounter", 3);
        player().m_6469_(red.m_269291_().mobAttack(red), 10);
        // The boss's 10 damage is scaled by 0.75 and 1.5: 20 - 11.25 = 8.75; the same hit zeroes
        // the combo counter.
        assertEquals(20 - 10 * 0.75f * 1.5f, player().m_21223_(), 1e-4);
        assertEquals(0, player().getPersistentData().m_128451_("SpireContenderCombo"));
        player().attack(red);
        // After the reset a hit is capped at 3 % again: 30 of the 1000 maximum, so 500 becomes
        // 470.
        assertEquals(470f, red.m_21223_(), "combo restarted: 3 % cap");

        // Four heals in a row are blocked and health stays at 8.75; the fifth goes through, giving
        // 9.75.
        for (int i = 0; i < 4; i++) tryHurt(player());
        assertEquals(8.75f, player().m_21223_(), 1e-4);
        tryHurt(player());
        assertEquals(9.75f, player().m_21223_(), 1e-4);
    }

    // The trials refuse block edits by non-ops, mob drops, vanilla monsters, falling blocks and natural spawns;
    // a 200+ health boss-mod mob joining near a challenger becomes the boss; elsewhere banned namespaces do not join; suffocation
    // does not hurt a session boss.
    @Test @Order(2)
    void trialsRules() {
        ServerLevel trials = level("spireofechoes:trials");
        // The player named Other comes from bossFairness, so this test depends on running second.
        ServerPlayer other = host.server.m_6846_().getPlayerByName("Other");
        BlockPos pos = other.m_20183_().m_7495_();
        trials.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        // A non-op can neither break nor place blocks here, and the block below stays in place.
        assertFalse(other.breakBlock(pos));
        assertFalse(other.placeBlock(pos.m_7494_().m_7494_(), Blocks.f_50069_.m_49966_()));
        assertSame(Blocks.f_50069_, trials.m_8055_(pos).m_60734_());

        Mob mob = spawn("epic_mobs:infernal_talk", trials, 6354.5, 198, 5385.5);
        // Even with a totem, a lethal hit leaves no item entities in the dimension.
        mob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        mob.m_6469_(mob.m_269291_().generic(), 1e6f);
        assertTrue(trials.getAllEntities().stream().noneMatch(e -> e instanceof ItemEntity));

        EntityType<Zombie> zombie = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("minecraft:zombie");
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft:zombie"), zombie);
        // The registered minecraft:zombie type is refused in the trials but accepted in the
        // overworld.
        assertFalse(trials.m_7967_(zombie.m_20615_(trials)));
        assertTrue(level("minecraft:overworld").m_7967_(zombie.m_20615_(level("minecraft:overworld"))));
        // A falling block leaves no entity behind, and a natural spawn of an epic_mobs mob is
        // refused.
        FallingBlockEntity.fall(trials, pos, Blocks.f_50069_.m_49966_());
        assertTrue(trials.getAllEntities().stream().noneMatch(e -> e instanceof FallingBlockEntity));
        assertFalse(trials.spawnNaturally(create("epic_mobs:frost_knight", trials, 6354.5, 198, 5385.5)));

        Mob immortal = create("eeeabsmobs:immortal", trials, 6354.5, 198, 5395.5);
        // A mob added near the challenger takes over as the active boss and gets the spire_boss
        // tag.
        assertTrue(trials.m_7967_(immortal));
        assertSame(immortal, session().getActiveBoss());
        assertTrue(immortal.m_19880_().contains("spire_boss"));
        immortal.m_6021_(6354.5, 150, 5390.5);
        // Moved to y 150 and hit with 50 inWall damage, the boss keeps its 1000 health and is put
        // back at y 198.
        immortal.m_6469_(new DamageSource(DamageSources.type("inWall"), null, null), 50);
        assertEquals(1000f, immortal.m_21223_(), "suffocation spares the boss");
        assertEquals(198, immortal.m_20186_(), "and puts it back at its floor's position");
        // The overworld refuses an entity from the torchesbecomesunlight namespace.
        assertFalse(level("minecraft:overworld").m_7967_(create("torchesbecomesunlight:patriot", level("minecraft:overworld"), 0, 64, 0)));
    }
}
