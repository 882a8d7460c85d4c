/*
 * Covers boss deaths and spawns: in the sediment a boss mod's boss drops only the spire's rewards
 * and its own loot never appears, and some item entities are refused outright; a listed boss
 * spawned in the overworld is scaled once by how many players are within 30 blocks; and adding a
 * talk form of a mob puts its fighting form in its place, which targets the nearest player not in
 * creative.
 */
package com.u888.spireofechoes.sediment;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ItemInit;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class SedimentBossTest extends SpireTest {
    /**
     * Spawns at y 64 through SpireTest's spawn, which takes the id before the level.
     */
    static LivingEntity spawn(ServerLevel l, String id, double x, double z) { return spawn(id, l, x, 64, z); }

    /**
     * One "id x count" string per dropped item entity, sorted so spawn order does not matter.
     */
    static List<String> items(ServerLevel l) {
        return l.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_())
                .map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()) + "x" + s.m_41613_()).sorted().toList();
    }

    @Test
    void sedimentBossDropsItsRewardsAndBossModLootIsCancelled() {
        ServerLevel l = level("spireofechoes:sediment");
        // Killing the underworld knight must leave exactly one Hell Spire pouch and five silver
        // coins.
        spawn(l, "block_factorys_bosses:underworld_knight", 0, 0).m_6469_(l.m_269111_().generic(), 1e9f);
        assertEquals(List.of(ForgeRegistries.ITEMS.getKey(ItemInit.HELL_SPIRE_POUCH.get()) + "x1",
                ForgeRegistries.ITEMS.getKey(ItemInit.SILVER_COIN.get()) + "x5"), items(l));
        spawn(l, "fdbosses:chesed", 0, 0).m_6469_(l.m_269111_().generic(), 1e9f);
        // Killing chesed adds nothing, so the list keeps its two entries.
        assertEquals(2, items(l).size(), "a boss mod's own loot is cleared");
        // A crimson_core item entity is refused while a bronzeaxe one is accepted.
        assertFalse(l.m_7967_(new ItemEntity(l, 0, 64, 0, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("epic_mobs:crimson_core"))))));
        assertTrue(l.m_7967_(new ItemEntity(l, 0, 64, 0, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("epic_mobs:bronzeaxe"))))));
    }

    @Test
    void listedBossScalesByPlayersWithin30Once() {
        ServerLevel ow = level("minecraft:overworld");
        ServerPlayer ally = login("Ally");
        double x = player().m_20185_(), z = player().m_20189_();
        // With Ally online two players are in range: the boss is at full health with 37.5 and
        // 22.5, and Ally's message contains " 2 sava".
        LivingEntity boss = spawn(ow, "epic_mobs:frost_knight", x + 10, z);
        assertEquals(boss.m_21233_(), boss.m_21223_(), "full health");
        assertEquals(37.5, boss.m_21051_(Attributes.f_22281_).getValue());
        assertEquals(22.5, boss.m_21051_(Attributes.f_22284_).getValue());
        assertTrue(ally.received.stream().anyMatch(m -> m.contains(" 2 sava")), ally.received::toString);
        host.server.m_6846_().logout(ally);
        // Removing and re-adding the same entity keeps 37.5, while a fresh spawn with only one
        // player near has max health 800.
        ow.removeEntity(boss);
        ow.m_7967_(boss);
        assertEquals(37.5, boss.m_21051_(Attributes.f_22281_).getValue(), "scaled once");
        assertEquals(800, spawn(ow, "epic_mobs:frost_knight", x + 10, z).m_21233_());
    }

    @Test
    void talkMobBecomesItsBossWhichHuntsTheNearestNonCreativePlayer() {
        ServerLevel ow = level("minecraft:overworld");
        ServerPlayer p = player();
        Entity talk = entityType("epic_mobs:infernal_talk").m_20615_(ow);
        talk.m_6034_(p.m_20185_() + 20, p.m_20186_(), p.m_20189_());
        // Adding infernal_talk returns false, and an infernal_fight entity appears at exactly its
        // position.
        assertFalse(ow.m_7967_(talk));
        Mob boss = (Mob) ow.getAllEntities().stream().filter(e -> e.m_6095_() == entityType("epic_mobs:infernal_fight")).findFirst().orElseThrow();
        assertEquals(talk.m_20182_(), boss.m_20182_());
        p.m_143403_(GameType.CREATIVE);
        // In creative the boss has no target after a tick; back in survival it targets the player
        // on the next one.
        host.tick(1);
        assertNull(boss.m_5448_());
        p.m_143403_(GameType.SURVIVAL);
        host.tick(1);
        assertSame(p, boss.m_5448_());
    }
}
