/*
 * Follows one player through several ways of leaving a tower run, reading state from
 * TowerSessionManager: getSession for each player, the spectators map keyed by player UUID, and
 * activeSessions. The steps run in order inside one test, and each starts from where the previous
 * one ended.
 */
package com.u888.spireofechoes.tower;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.manager.TowerSessionManager;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class TowerLeaveTest extends SpireTest {
    static boolean atHub(ServerPlayer p) {
        // Compares the position's text form, so the player must be exactly on the hub spot, with
        // no tolerance.
        return p.m_9236_() == level("spireofechoes:trials") && p.m_20182_().toString().equals("(6354.5, 74.0, 5551.5)");
    }

    /**
     * 1e6 damage from a generic source is lethal at any health these tests set.
     */
    static void die(ServerPlayer p) { p.m_6469_(p.m_269291_().generic(), 1e6f); }

    // EASY death keeps the floor, respawn at the hub, re-entry there; leaving the dimension kicks;
    // HARD death with a living team-mate spectates until a jump; the team-mate's logout ends the run; a totem kicks.
    @Test
    void leavingARun() {
        host.run("/spireofechoes difficulty easy");
        host.run("/spireofechoes spire_enter 3");
        host.tick(100);
        // The boss is captured before the death so its removal can still be checked after the
        // session ends.
        LivingEntity boss = TowerSessionManager.getSession(player()).getActiveBoss();
        die(player());
        assertEquals(3, player().getPersistentData().m_128451_("SpireEasyLastFloor"));
        assertNull(TowerSessionManager.getSession(player()));
        assertTrue(boss.isRemoved());
        host.server.m_6846_().respawn(player());
        assertTrue(atHub(player()));
        // Without a floor argument, re-entry resumes at the stored floor 3.
        host.run("/spireofechoes spire_enter");
        assertEquals(3, TowerSessionManager.getSession(player()).getCurrentFloor());

        var overworld = level("minecraft:overworld");
        var spawn = overworld.getSharedSpawnPos();
        // Teleporting to the overworld spawn ends the session at once.
        player().m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
        assertNull(TowerSessionManager.getSession(player()));

        ServerPlayer mate = login("Mate");
        // A party with the second player makes the next entry a shared session; that player gets a
        // key too.
        FTBTeamsAPI.api().getManager().createParty(player()).addMember(mate);
        host.run("/spireofechoes give_key Mate unsealed");
        host.run("/spireofechoes difficulty hard");
        host.run("/spireofechoes spire_enter");
        assertSame(TowerSessionManager.getSession(player()), TowerSessionManager.getSession(mate));
        host.tick(100);
        die(player());
        // A HARD death with a living team-mate maps the dead player's UUID to the mate's UUID.
        assertEquals(mate.m_20148_(), TowerSessionManager.spectators.get(player().m_20148_()));
        // respawn returns a new player object, and the later checks use that object.
        ServerPlayer watcher = host.server.m_6846_().respawn(player());
        assertEquals(GameType.SPECTATOR, watcher.f_8941_.m_9290_());
        host.tick(1);
        assertTrue(watcher.m_20270_(mate) < 5);
        // An upward velocity of 0.5 counts as the jump; on the next tick spectating ends, with the
        // player back in survival at the hub.
        watcher.m_20334_(0, 0.5, 0);
        host.tick(1);
        assertFalse(TowerSessionManager.spectators.containsKey(watcher.m_20148_()));
        assertEquals(GameType.SURVIVAL, watcher.f_8941_.m_9290_());
        assertTrue(atHub(watcher));

        boss = TowerSessionManager.getSession(mate).getActiveBoss();
        // With the last member logged out, no sessions remain and the boss is removed.
        host.server.m_6846_().logout(mate);
        assertTrue(TowerSessionManager.activeSessions.isEmpty());
        assertTrue(boss.isRemoved());

        host.run("/spireofechoes spire_enter");
        // The off-hand totem keeps the player alive, but the run still ends with a message and a
        // move to the hub.
        player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        die(player());
        assertTrue(player().m_6084_());
        assertTrue(player().received.contains("spireofechoes.message.totem_broken_tower"));
        assertNull(TowerSessionManager.getSession(player()));
        assertTrue(atHub(player()));
    }
}
