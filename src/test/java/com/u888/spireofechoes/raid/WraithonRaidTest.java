/*
 * Exercises the Wraithon raid on the shared test server: the give_key command, the key item's
 * tooltip and use, a party entering the trials level, the boss that appears 200 ticks after entry,
 * the rewards for killing it, and five ways a running raid is torn down. The tests read and adjust
 * static state on WraithonSessionManager (isRaidActive, activeBoss, lastHitTime), so what one test
 * leaves behind can be seen by the next.
 */
package com.u888.spireofechoes.raid;

import static org.junit.jupiter.api.Assertions.*;

import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;
import com.u888.spireofechoes.manager.WraithonSessionManager;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class WraithonRaidTest extends SpireTest {
    /**
     * Runs a command as the given player and returns the count the dispatcher reports, so a
     * rejected command shows up as 0 rather than an exception.
     */
    static int run(ServerPlayer p, String cmd) { return host.server.m_129892_().m_230957_(p.m_20203_(), cmd); }

    /**
     * Looks an attribute up by its registry id and returns the value the entity holds for it; this
     * reaches attributes from other mods that have no static field to name.
     */
    static double attr(LivingEntity e, String id) { return e.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(id))).getValue(); }

    @Test
    void giveKey() {
        ServerPlayer bob = login("Bob");
        // From the console the unsealed form succeeds with a count of 1, and the stack read back
        // must be the unknown key with OwnerName Bob and Sealed 0.
        assertEquals(1, host.run("/spireofechoes give_key Bob unsealed"));
        ItemStack key = bob.m_21205_();
        assertEquals(ItemInit.UNKNOWN_KEY.get(), key.m_41720_());
        assertEquals("Bob", key.m_41783_().m_128461_("OwnerName"));
        assertEquals(0, key.m_41783_().m_128451_("Sealed"));
        // The same command sent by Bob himself returns 0, and the argument error is his
        // second-to-last message rather than his last.
        assertEquals(0, run(bob, "/spireofechoes give_key Bob sealed"));
        assertEquals("Incorrect argument for command", bob.received.get(bob.received.size() - 2));
        assertEquals(0, host.run("/spireofechoes give_key Nobody sealed"));
        assertEquals("No player was found", last(player()));
        assertEquals(0, host.run("/spireofechoes give_key Bob"));
        // Slots 0 to 35 are filled with shields so the sealed key has no room and must turn up as
        // an item entity in Bob's level.
        for (int i = 0; i < 36; i++) bob.m_150109_().f_35974_.set(i, new ItemStack(Items.SHIELD));
        host.run("/spireofechoes give_key Bob sealed");
        assertTrue(bob.m_9236_().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity ie && ie.m_32055_().m_41720_() == ItemInit.UNKNOWN_KEY.get()));
        host.server.m_6846_().logout(bob);
    }

    @Test
    void keyUse() {
        ServerPlayer dev = player(), eve = login("Eve");
        host.run("/spireofechoes give_key Eve sealed");
        ItemStack key = eve.m_21205_();
        List<Component> tip = new ArrayList<>();
        key.m_41720_().m_7373_(key, eve.m_9236_(), tip, TooltipFlag.NORMAL);
        // The three tooltip lines come back as raw translation keys in this order: owner, seal
        // status, entry hint.
        assertEquals("spireofechoes.message.key_owner Eve, spireofechoes.message.status_sealed, spireofechoes.message.enter_wraithon",
                String.join(", ", tip.stream().map(Component::getString).toList()));
        assertEquals("item.spireofechoes.unknown_key", key.m_41720_().m_7626_(key).getString());
        // The default player holds Eve's key, so using it yields key_mismatch because the key
        // names a different owner.
        dev.setItemInHand(InteractionHand.MAIN_HAND, key);
        eve.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        dev.useItem(InteractionHand.MAIN_HAND);
        assertEquals("spireofechoes.message.key_mismatch", last(dev));
        // With an empty hand the enter command still counts 1 but only sends need_any_key and
        // starts no raid, so a count of 1 does not mean entry.
        assertEquals(1, run(eve, "/spireofechoes wraithon_enter Eve"));
        assertEquals("spireofechoes.message.need_any_key", last(eve));
        assertFalse(WraithonSessionManager.isRaidActive);
        host.run("/spireofechoes give_key Eve unsealed");
        key = eve.m_21205_();
        tip.clear();
        key.m_41720_().m_7373_(key, eve.m_9236_(), tip, TooltipFlag.NORMAL);
        assertEquals("spireofechoes.message.status_unsealed", tip.get(1).getString());
        // The fresh unsealed key sends Eve to the trials at x 6354.5, z 5551.5, a different spot
        // from the party entry in partyRaid (z -261.5).
        eve.useItem(InteractionHand.MAIN_HAND);
        assertSame(level("spireofechoes:trials"), eve.m_9236_());
        assertEquals(6354.5, eve.m_20185_());
        assertEquals(5551.5, eve.m_20189_());
        host.server.m_6846_().logout(eve);
    }

    @Test
    void partyRaid() {
        ServerPlayer dev = player(), rob = login("Rob"), far = login("Far"), keyless = login("Nok");
        // The party has four members, but Nok gets no key and Far is moved 31 blocks along x; the
        // asserts below show both stay behind when Rob uses his key.
        FTBTeamsAPI.api().getManager().createParty(dev).addMember(rob).addMember(far).addMember(keyless);
        for (String n : List.of("Rob", "Dev", "Far")) host.run("/spireofechoes give_key " + n + " sealed");
        far.m_6034_(far.m_20185_() + 31, far.m_20186_(), far.m_20189_());
        ModQuests.KILL_WRAITHON.start(dev, true);
        // Rob's enter command naming Dev returns 0 and starts nothing, while Rob using his held
        // key brings Dev and Rob into the trials.
        assertEquals(0, run(rob, "/spireofechoes wraithon_enter Dev"));
        assertFalse(WraithonSessionManager.isRaidActive);
        rob.useItem(InteractionHand.MAIN_HAND);
        for (ServerPlayer p : List.of(dev, rob)) {
            assertSame(level("spireofechoes:trials"), p.m_9236_());
            assertEquals(-261.5, p.m_20189_());
        }
        assertSame(far.m_9236_(), keyless.m_9236_());
        assertNotSame(dev.m_9236_(), far.m_9236_());
        host.run("/spireofechoes wraithon_enter Dev");
        assertEquals("spireofechoes.message.wraithon_occupied", last(dev));
        // The boss appears on exactly the 200th tick: still null after 199, present after one
        // more.
        host.tick(199);
        assertNull(WraithonSessionManager.activeBoss);
        host.tick(1);
        LivingEntity boss = WraithonSessionManager.activeBoss;
        assertEquals("fdbosses:chesed", ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_()).toString());
        assertEquals(5000, boss.m_21223_());
        assertEquals(75, boss.m_21051_(Attributes.f_22281_).getValue());
        assertEquals(30, attr(boss, "epicfight:armor_negation"));
        assertEquals(250, attr(boss, "epicfight:stun_armor"));
        assertTrue(boss.m_19880_().containsAll(List.of("quarantine_boss", "spire_boss")));
        assertTrue(level("spireofechoes:trials").getAllEntities().contains(boss));
        // Nok never entered, so a 100-point hit from him leaves the boss at full health.
        boss.m_6469_(boss.m_269291_().playerAttack(keyless), 100);
        assertEquals(5000, boss.m_21223_());
        // Up to 40 hits of 1000 from Rob; the bound only stops the loop if the boss never dies.
        for (int i = 0; i < 40 && boss.m_6084_(); i++) boss.m_6469_(boss.m_269291_().playerAttack(rob), 1000);
        assertFalse(boss.m_6084_());
        for (ServerPlayer p : List.of(dev, rob)) {
            // Each participant's key now reads Sealed 0 and carries the advancement and
            // HasDefeatedWraithon flag.
            ItemStack key = p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemInit.UNKNOWN_KEY.get()).findFirst().get();
            assertEquals(0, key.m_41783_().m_128451_("Sealed"));
            assertTrue(p.m_8960_().isDone(host.server.m_129889_().m_136041_(new ResourceLocation("spireofechoes:wraithon_defeat"))));
            assertTrue(p.getPersistentData().m_128471_("HasDefeatedWraithon"));
        }
        assertTrue(ModQuests.KILL_WRAITHON.isFinished(dev));
        assertSame(ModQuests.TALK_TO_YURA, TCRQuestManager.getCurrentQuest(dev));
        assertFalse(WraithonSessionManager.isRaidActive);
        for (ServerPlayer p : List.of(rob, far, keyless)) host.server.m_6846_().logout(p);
    }

    @Test
    void raidResets() {
        // Moves the default player to the overworld first, so only the fresh player below is in
        // the trials.
        player().m_8999_(level("minecraft:overworld"), 0, 64, 0, 0, 0);
        // In order: leaving for the overworld, a lethal hit, logging out, a lethal hit with a
        // totem in the off hand, and moving lastHitTime back by 31000 with the player at -272.5,
        // 34, -500.
        List<Consumer<ServerPlayer>> ways = List.of(
                p -> p.m_8999_(level("minecraft:overworld"), 0, 64, 0, 0, 0),
                p -> p.m_6469_(p.m_269291_().generic(), 1000),
                p -> host.server.m_6846_().logout(p),
                p -> {
                    p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
                    p.m_6469_(p.m_269291_().generic(), 1000);
                },
                p -> {
                    WraithonSessionManager.lastHitTime -= 31000;
                    p.m_6034_(-272.5, 34, -500);
                });
        int i = 0;
        for (Consumer<ServerPlayer> way : ways) {
            // login("P" + i++) bumps i first, so the failure message names the way from 1; every
            // way gets a new player because some kill or disconnect theirs.
            ServerPlayer p = login("P" + i++);
            host.run("/spireofechoes give_key " + p.m_6302_() + " sealed");
            assertEquals(1, host.run("/spireofechoes wraithon_enter " + p.m_6302_()));
            host.tick(200);
            // The boss is captured before the way runs so the check one tick later can confirm it
            // left the trials level together with the raid.
            LivingEntity boss = WraithonSessionManager.activeBoss;
            way.accept(p);
            host.tick(1);
            assertFalse(WraithonSessionManager.isRaidActive, "way " + i);
            assertFalse(level("spireofechoes:trials").getAllEntities().contains(boss), "way " + i);
        }
    }
}
