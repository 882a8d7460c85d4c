/*
 * Drives a tower run through server commands and ticks, checking positions, messages and session
 * state. The three tests run by @Order and share one session: the second continues from the floor
 * 2 countdown left by the first, and the third starts in the floor 13 countdown left by the
 * second. said() matches message keys by prefix, so a key followed by its arguments, such as
 * boss_starting 4, is found.
 */
package com.u888.spireofechoes.tower;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.Config;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TowerRunTest extends SpireTest {
    /**
     * Formats the actual coordinates the same way as the expected ones, so floors must match
     * exactly, and the dimension must be spireofechoes:trials.
     */
    static void assertAt(double x, double y, double z) {
        var p = player().m_20182_();
        assertEquals("spireofechoes:trials", player().m_9236_().m_46472_().m_135782_().toString());
        assertEquals(x + " " + y + " " + z, p.f_82479_ + " " + p.f_82480_ + " " + p.f_82481_);
    }

    static boolean said(String key) { return player().received.stream().anyMatch(s -> s.startsWith(key)); }

    // Key and difficulty, countdown, scaled and locked boss, kill, reward, transition, next floor.
    @Test @Order(1)
    void fullFloor() {
        // At op level 0 with no key, entry is refused and no session exists; level 4 is needed for
        // give_key and difficulty.
        host.server.m_6846_().op("Dev", 0);
        host.run("/spireofechoes spire_enter");
        assertTrue(said("spireofechoes.message.need_unsealed_key"));
        assertNull(session());
        host.server.m_6846_().op("Dev", 4);
        host.run("/spireofechoes give_key Dev unsealed");
        host.run("/spireofechoes difficulty easy");
        host.server.m_6846_().op("Dev", 0);
        // Sets the config value directly, so the floor 1 boss's 500 health is read with this 0.5
        // multiplier and easy difficulty in place.
        Config.difficultyMultiplier = 0.5;
        host.run("/spireofechoes spire_enter");
        assertAt(6354.5, 102.0, 5380.5);
        // The countdown is 100 ticks: after 99 there is no boss and the message shows 4; the
        // hundredth tick spawns the boss 10 blocks along z from the player.
        host.tick(99);
        assertNull(session().getActiveBoss());
        assertTrue(said("spireofechoes.message.boss_starting 4"));
        host.tick(1);
        LivingEntity boss = session().getActiveBoss();
        assertEquals(new ResourceLocation("eeeabsmobs:realm_warden"), ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_()));
        assertTrue(level("spireofechoes:trials").getAllEntities().contains(boss) && boss.m_19880_().contains("spire_boss"));
        assertEquals("6354.5 102.0 5390.5", boss.m_20185_() + " " + boss.m_20186_() + " " + boss.m_20189_());
        assertEquals(500f, boss.m_21223_());
        // Lowering max health to 50 is undone within one tick, back to 500, and nothing is sent to
        // the player once the boss is out.
        boss.m_21051_(Attributes.f_22276_).m_22100_(50);
        int said = player().received.size();
        host.tick(1);
        assertEquals(500f, boss.m_21233_());
        assertEquals(said, player().received.size(), "nothing on the action bar once the boss is out");
        player().m_21051_(Attributes.f_22281_).m_22100_(1e6);
        // Attacks stop as soon as the boss dies, with at most 40.
        for (int i = 0; i < 40 && boss.m_6084_(); i++) player().attack(boss);
        assertFalse(boss.m_6084_());
        var adv = host.server.m_129889_().m_136041_(new ResourceLocation("spireofechoes:easy/floor1"));
        assertTrue(player().m_8960_().isDone(adv));
        // Gold coins are summed over all main inventory stacks, so 10 coins split across stacks
        // still pass.
        assertEquals(10, player().m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemInit.GOLD_COIN.get()).mapToInt(ItemStack::m_41613_).sum());
        // 100 ticks after the kill the transition message shows 5 and the floor is still 1; 100
        // more move the player to floor 2 at y 62, already in its countdown.
        host.tick(100);
        assertTrue(said("spireofechoes.message.transition_time 5") && session().getCurrentFloor() == 1);
        host.tick(100);
        assertEquals(2, session().getCurrentFloor());
        assertAt(6354.5, 62.0, 5380.5);
        assertTrue(session().isStarting());
    }

    // killboss and skip, their refusals; spire_enter's floor argument; floor 13 is Samsara and ends the run.
    @Test @Order(2)
    void killbossSkipAndLastFloor() {
        host.server.m_6846_().op("Dev", 4);
        // killboss returns 0 during a countdown.
        assertEquals(0, host.run("/spireofechoes killboss"), "no boss during the countdown");
        assertTrue(said("spireofechoes.message.no_boss"));
        host.run("/spireofechoes skip");
        assertEquals(3, session().getCurrentFloor());
        assertAt(6354.5, 7.0, 5380.5);
        host.tick(100);
        LivingEntity boss = session().getActiveBoss();
        host.run("/spireofechoes killboss");
        assertTrue(boss.isRemoved());
        assertNull(session().getActiveBoss());
        host.run("/spireofechoes spire_enter 5");
        assertTrue(said("spireofechoes.message.active_session"));
        // Ten skips from floor 3 reach 13; there the Samsara boss spawns, and one more skip ends
        // the run at the hub.
        for (int f = 3; f < 13; f++) host.run("/spireofechoes skip");
        assertEquals(13, session().getCurrentFloor());
        host.tick(100);
        assertInstanceOf(SamsaraBossEntity.class, boss = session().getActiveBoss());
        host.run("/spireofechoes skip");
        assertNull(session());
        assertTrue(boss.isRemoved());
        assertAt(6354.5, 74.0, 5551.5);
        assertEquals(0, host.run("/spireofechoes killboss"));
        assertTrue(said("spireofechoes.message.no_session"));
        // nightmare is not an accepted difficulty, so the command returns 0.
        assertEquals(0, host.run("/spireofechoes difficulty nightmare"));
        host.run("/spireofechoes difficulty normal");
        host.run("/spireofechoes spire_enter 5");
        // On normal difficulty, floor 5 starts at y -61.
        assertAt(6354.5, -61.0, 5380.5);
        // Ten skips from floor 5 visit each of floors 2 to 12 other than 5 once, in an order the
        // TreeSet discards; floor 1 never comes up, and the eleventh skip reaches 13.
        var floors = new java.util.TreeSet<Integer>();
        for (int i = 0; i < 10; i++) { host.run("/spireofechoes skip"); floors.add(session().getCurrentFloor()); }
        assertEquals("[2, 3, 4, 6, 7, 8, 9, 10, 11, 12]", floors.toString());
        host.run("/spireofechoes skip");
        assertEquals(13, session().getCurrentFloor());
    }

    // Too far from the boss, and the time limit, kick to the hub.
    @Test @Order(3)
    void tooFarAndTimeUp() {
        // Starts from the floor 13 countdown left by the previous test; after 100 ticks the boss
        // is out.
        host.server.m_6846_().op("Dev", 0);
        host.tick(100);
        // Standing at (7424.5, 3, 5300.5) is too far from the boss: one tick ends the session and
        // sends the player to the hub.
        player().m_6021_(7424.5, 3, 5300.5);
        host.tick(1);
        assertTrue(said("spireofechoes.message.too_far"));
        assertNull(session());
        assertAt(6354.5, 74.0, 5551.5);
        host.run("/spireofechoes spire_enter");
        // The limit is 420 seconds of 20 ticks after the 100-tick countdown, 100 + 8400 = 8500
        // ticks: at 8470 the session still exists, and 30 more ticks end it with time_up.
        host.tick(100 + 420 * 20 - 30);
        assertNotNull(session());
        host.tick(30);
        assertTrue(said("spireofechoes.message.time_up"));
        assertNull(session());
        assertAt(6354.5, 74.0, 5551.5);
    }
}
