/*
 * Walks the quest chain layered on TCR Core through NPC dialogue: the chronos_9 redirect, Aine's
 * intro and rescue, the four sediment bosses, the Chronos spire talk, and Enia's quest and key
 * trade. Test methods run in alphabetical order and share one player, so tags, quests and keys
 * carry from one test to the next. NPCs are spawned at one fixed point in a named level. talk
 * interacts with an NPC and returns the open DialogueScreen, and choose or pick advance it.
 */
package com.u888.spireofechoes.npc;

import static org.junit.jupiter.api.Assertions.*;

import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import com.p1nero.tcrcore.TCRCoreMod;
import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.p1nero.tcrcore.utils.XaeroWaypointUtils;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.*;
import com.u888.spireofechoes.entity.SpireGuideEntity;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

@TestMethodOrder(MethodOrderer.MethodName.class) // the quest chain before the spire quest is done
class NpcDialogueTest extends SpireTest {
    /**
     * Every NPC starts at 6300, 74, 5500 in the given level; Enia is later expected at a different
     * post.
     */
    static <T extends Entity> T spawn(EntityType<T> type, String level) {
        T e = type.m_20615_(level(level));
        e.m_6034_(6300, 74, 5500);
        level(level).m_7967_(e);
        return e;
    }

    static DialogueScreen talk(Entity npc) {
        player().interact(npc, InteractionHand.MAIN_HAND);
        return screen();
    }

    static DialogueScreen screen() { return (DialogueScreen) Minecraft.m_91087_().f_91080_; }

    static String text() { return screen().node.text.getString(); }

    static TCRQuestManager.Quest current() { return TCRQuestManager.getCurrentQuest(player()); }

    /**
     * Counts inventory stacks, not items, of the unknown key whose Sealed value is 1 and whose
     * OwnerName is Dev.
     */
    static long sealedKeys() {
        return player().m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemInit.UNKNOWN_KEY.get()
                && s.m_41783_().m_128451_("Sealed") == 1 && s.m_41783_().m_128461_("OwnerName").equals("Dev")).count();
    }

    @Test
    void chronosNineLeadsToChronosAndAineIntro() {
        ServerPlayer p = player();
        // Starting chronos_9 is redirected to TALK_TO_CHRONOS_PRE_SEDIMENT, chronos_9 is not kept,
        // and no waypoint is sent.
        TCRQuestManager.TALK_TO_CHRONOS_9.start(p, true);
        assertEquals(ModQuests.TALK_TO_CHRONOS_PRE_SEDIMENT, current());
        assertFalse(TCRQuestManager.hasQuest(p, TCRQuestManager.TALK_TO_CHRONOS_9));
        assertNull(XaeroWaypointUtils.SENT.get(p.m_20148_()), "quest_map_mark is blocked");

        talk(spawn(TCRCoreMod.CHRONOS_SOL, "tcrcore:sanctum"));
        assertEquals("spireofechoes.dialogue.chronos.hijack1", text());
        // Two first-choice steps end the redirected dialogue and finish the pre-sediment quest.
        screen().choose(0);
        screen().choose(0);
        assertTrue(ModQuests.TALK_TO_CHRONOS_PRE_SEDIMENT.isFinished(p));
        assertEquals(ModQuests.TALK_TO_AINE_INTRO, current());

        assertEquals("spireofechoes.dialogue.aine.intro1", talk(spawn(TCRCoreMod.AINE, "tcrcore:sanctum")).node.text.getString());
        // Option 8882 closes the screen, adds the sediment_unlocked tag, gives a sediment spark
        // and moves on to OPEN_SEDIMENT_RIFT.
        screen().pick(8882);
        assertNull(screen());
        assertTrue(p.m_19880_().contains("sediment_unlocked"));
        assertEquals(Blocks.f_50723_, p.m_9236_().m_8055_(new BlockPos(-106, 80, -126)).m_60734_());
        // dx * dz == 0 keeps the centre and its four side neighbours, a plus shape of five blocks
        // at y 79 under the block at y 80.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if (dx * dz == 0) assertEquals(Blocks.f_50080_, p.m_9236_().m_8055_(new BlockPos(-106 + dx, 79, -126 + dz)).m_60734_());
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ItemInit.SEDIMENT_SPARK.get()));
        assertEquals(ModQuests.OPEN_SEDIMENT_RIFT, current());

        // Once the spire quest is done, chronos_9 starts as TCR Core means it; other waypoints still go out.
        ServerPlayer other = login("Other");
        ModQuests.TALK_TO_CHRONOS_SPIRE1.finish(other, true);
        TCRQuestManager.TALK_TO_CHRONOS_9.start(other, true);
        assertEquals(TCRQuestManager.TALK_TO_CHRONOS_9, TCRQuestManager.getCurrentQuest(other));
        XaeroWaypointUtils.sendWaypoint(other, "other", BlockPos.f_121853_, null, null);
        assertEquals(1, XaeroWaypointUtils.SENT.get(other.m_20148_()).size());
    }

    @Test
    void rescueOutroSpireAndEniaQuest() {
        ServerPlayer p = player();
        Entity aine = spawn(TCRCoreMod.AINE, "tcrcore:sanctum");
        // The rescue tag switches Aine to her rescue dialogue. Option 8884 removes it, so the next
        // talk falls back to TCR Core's greeting.
        p.m_20049_("aine_rescue_pending");
        assertEquals("spireofechoes.dialogue.aine.rescue1", talk(aine).node.text.getString());
        screen().pick(8884);
        assertFalse(p.m_19880_().contains("aine_rescue_pending"));
        assertEquals("dialog.tcrcore.aine.greet", talk(aine).node.text.getString());

        // In sediment the outro quest must stay absent until all four epic_mobs bosses are killed;
        // this is checked before each kill.
        p.m_8999_(level("spireofechoes:sediment"), 0, 100, 0, 0, 0);
        for (String boss : List.of("frost_knight", "bronzer", "phoenix_fight", "infernal_fight")) {
            assertFalse(TCRQuestManager.hasQuest(p, ModQuests.TALK_TO_AINE_OUTRO), boss);
            Entity b = spawn("epic_mobs:" + boss, p.m_9236_(), 0, 100, 0);
            b.m_6469_(p.m_9236_().m_269111_().generic(), 1e9f);
        }
        assertEquals(ModQuests.TALK_TO_AINE_OUTRO, current());
        // Option 8883 finishes the outro and starts the Chronos spire quest along with six kill
        // quests.
        talk(aine).pick(8883);
        assertTrue(ModQuests.TALK_TO_AINE_OUTRO.isFinished(p));
        assertEquals(ModQuests.TALK_TO_CHRONOS_SPIRE1, current());
        for (TCRQuestManager.Quest q : List.of(ModQuests.KILL_INFERNAL_DRAGON, ModQuests.KILL_SANDWORM, ModQuests.KILL_UNDERWORLD_KNIGHT,
                ModQuests.KILL_KRAKEN, ModQuests.KILL_QILPOTH_1, ModQuests.KILL_QILPOTH_2))
            assertTrue(TCRQuestManager.hasQuest(p, q), q.getKey());

        // With those quests active, Chronos opens with the cleared-depths text, and option 8881
        // moves on to TALK_TO_ENIA.
        assertTrue(talk(spawn(TCRCoreMod.CHRONOS_SOL, "tcrcore:sanctum")).node.text.getString().startsWith("The depths have been cleared"));
        screen().pick(8881);
        assertEquals(ModQuests.TALK_TO_ENIA, current());

        SpireGuideEntity enia = spawn(EntityInit.SPIRE_GUIDE.get(), "spireofechoes:trials");
        long keys = sealedKeys();
        // While TALK_TO_ENIA is current, Enia's first choice leads to the quest line. Finishing it
        // starts KILL_WRAITHON and hands over one sealed key.
        talk(enia).choose(0);
        assertEquals("dialogue.spireofechoes.enia.quest_line1", text());
        screen().choose(0);
        screen().choose(0);
        assertTrue(ModQuests.TALK_TO_ENIA.isFinished(p));
        assertEquals(ModQuests.KILL_WRAITHON, current());
        assertEquals(keys + 1, sealedKeys());
        assertEquals("Enia", enia.m_7755_().getString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void eniaKeepsPostAndTradesProofForKey() throws Exception {
        ServerPlayer p = player();
        SpireGuideEntity enia = spawn(EntityInit.SPIRE_GUIDE.get(), "spireofechoes:trials");
        long keys = sealedKeys();
        // An attack leaves Enia at 100 health. After 100 ticks she stands at 6354.5, 74, 5551.5
        // rather than where she spawned.
        p.attack(enia);
        assertEquals(100f, enia.m_21223_());
        host.tick(100);
        assertEquals(new net.minecraft.world.phys.Vec3(6354.5, 74, 5551.5), enia.m_20182_());

        talk(enia).choose(0);
        assertEquals("dialogue.spireofechoes.enia.line1", text());
        // Option 13 without proof posts no_proof and gives no key.
        screen().pick(13);
        assertTrue(p.received.contains("dialogue.spireofechoes.enia.no_proof"));
        assertEquals(keys, sealedKeys());

        Item proof = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tcrcore:proof_of_adventure"));
        // With two proofs, the trade takes one and gives one sealed key.
        p.m_150109_().m_36054_(new ItemStack(proof, 2));
        talk(enia).pick(13);
        assertEquals(1, p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == proof).mapToInt(ItemStack::m_41613_).sum());
        assertEquals(keys + 1, sealedKeys());
        // ANIM_STATE is a private static accessor read by reflection. It reads 1 while the
        // dialogue is open and 0 once m_7379_ leaves no screen open.
        var animState = SpireGuideEntity.class.getDeclaredField("ANIM_STATE");
        animState.setAccessible(true);
        assertEquals(1, enia.m_20088_().m_135370_((EntityDataAccessor<Integer>) animState.get(null)));
        talk(enia).m_7379_();
        assertNull(screen());
        assertEquals(0, enia.m_20088_().m_135370_((EntityDataAccessor<Integer>) animState.get(null)));
    }

    @Test
    void armatureFallsBackToHandThenRoot() {
        Joint hand = new Joint("Hand_R", new Matrix4f().translation(1, 0, 0));
        Armature a = new Armature(new Joint("Root", new Matrix4f().translation(0, 2, 0)).addSubJoint(hand));
        // Tool_R falls back to Hand_R, whose bound transform combines root and hand into 1, 2, 0.
        // Tool_L falls back to Root because there is no left hand. A joint with neither fallback
        // throws IllegalArgumentException naming it.
        assertEquals(new Matrix4f().translation(1, 2, 0), a.getBoundTransformFor("Tool_R"));
        assertEquals(new Matrix4f().translation(0, 2, 0), a.getBoundTransformFor("Tool_L"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new Armature(new Joint("Pelvis", new Matrix4f())).getBoundTransformFor("Head"));
        assertTrue(e.getMessage().contains("Head"));
    }
}
