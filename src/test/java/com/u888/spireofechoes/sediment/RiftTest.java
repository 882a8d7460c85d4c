/*
 * Covers the sediment rift in tcrcore:sanctum and the sanctum's death rescue. A six-block seal is
 * built at fixed spots; using a Sediment Spark on its side clears the seal, moves the quest on and
 * lays the sediment_rift structure one block per tick, and about 6000 ticks later the rift goes
 * and the seal returns. The second test enters the sediment and then takes 50-point hits in
 * different places, with and without the sediment_unlocked tag, to find where the rescue applies.
 */
package com.u888.spireofechoes.sediment;

import static org.junit.jupiter.api.Assertions.*;

import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RiftTest extends SpireTest {
    static final BlockPos TOP = new BlockPos(-106, 80, -126), SIDE = new BlockPos(-105, 79, -126);
    /**
     * TOP plus five blocks at y 79 around -106, -126; SIDE, one of them, is the block clicked.
     */
    static final List<BlockPos> SEAL = List.of(TOP, new BlockPos(-106, 79, -126), new BlockPos(-106, 79, -127), new BlockPos(-106, 79, -125), SIDE, new BlockPos(-107, 79, -126));
    // sediment_rift.nbt: obsidian at 0,0,0 and 0,1,0, crying obsidian at 1,0,0, structure void at 1,1,0; placed from -112,76,-131
    static final BlockPos R0 = new BlockPos(-112, 76, -131), R1 = new BlockPos(-111, 76, -131), R2 = new BlockPos(-112, 77, -131);

    /**
     * True only if every given position holds b; with no positions it returns true.
     */
    static boolean is(ServerLevel l, Block b, BlockPos... ps) {
        for (BlockPos p : ps) if (!l.m_8055_(p).m_60713_(b)) return false;
        return true;
    }

    @Test
    void sparkOnSealRunsTheRift() {
        ServerLevel s = level("tcrcore:sanctum");
        ServerPlayer p = player();
        p.m_8999_(s, -110, 80, -126, 0, 0);
        for (BlockPos b : SEAL) s.m_7731_(b, (b == TOP ? Blocks.f_50723_ : Blocks.f_50080_).m_49966_(), 3);
        // Without the spark the message must end with the given text and the clicked seal block
        // stays in place.
        p.useItemOn(SIDE, Direction.UP, InteractionHand.MAIN_HAND);
        assertTrue(last(p).endsWith("Sediment Spark gerekli!"));
        assertTrue(is(s, Blocks.f_50080_, SIDE));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.SEDIMENT_SPARK.get()));
        p.useItemOn(SIDE, Direction.UP, InteractionHand.MAIN_HAND);
        // With the spark every seal block becomes air, OPEN_SEDIMENT_RIFT is finished and
        // ENTER_SEDIMENT is current.
        assertTrue(is(s, Blocks.f_50016_, SEAL.toArray(BlockPos[]::new)));
        assertTrue(ModQuests.OPEN_SEDIMENT_RIFT.isFinished(p));
        assertSame(ModQuests.ENTER_SEDIMENT, TCRQuestManager.getCurrentQuest(p));
        host.tick(1);
        // After one tick exactly one of the three rift blocks is present, so the structure is laid
        // block by block; two ticks later all three are, and the void spot stays air.
        assertEquals(1, (is(s, Blocks.f_50080_, R0) ? 1 : 0) + (is(s, Blocks.f_50080_, R2) ? 1 : 0) + (is(s, Blocks.f_50723_, R1) ? 1 : 0));
        host.tick(2);
        assertTrue(is(s, Blocks.f_50080_, R0, R2) && is(s, Blocks.f_50723_, R1));
        assertTrue(is(s, Blocks.f_50016_, R2.m_7918_(1, 0, 0)));
        // Clicking where TOP stood on an open rift changes nothing: at 6003 ticks after opening
        // the rift stands and the seal is still air.
        p.useItemOn(TOP, Direction.UP, InteractionHand.MAIN_HAND);
        host.tick(6000);
        assertTrue(is(s, Blocks.f_50080_, R0, R2) && is(s, Blocks.f_50723_, R1));
        assertTrue(is(s, Blocks.f_50016_, SEAL.toArray(BlockPos[]::new)));
        // Within five more ticks the rift is gone and the seal is back, with TOP's block at TOP
        // and the other kind at the remaining five.
        host.tick(5);
        assertTrue(is(s, Blocks.f_50016_, R0, R1, R2));
        assertTrue(is(s, Blocks.f_50723_, TOP) && is(s, Blocks.f_50080_, SEAL.subList(1, 6).toArray(BlockPos[]::new)));
    }

    @Test
    void enteringSedimentAndDyingNearTheRift() {
        ServerPlayer p = player();
        // Entering the sediment finishes ENTER_SEDIMENT and hands out the four boss quests
        // unfinished, with KILL_FROST_KNIGHT current.
        p.m_8999_(level("spireofechoes:sediment"), 0, 100, 0, 0, 0);
        assertTrue(ModQuests.ENTER_SEDIMENT.isFinished(p));
        for (var q : List.of(ModQuests.KILL_FROST_KNIGHT, ModQuests.KILL_BRONZE_GUARD, ModQuests.KILL_PHOENIX, ModQuests.KILL_INFERNAL))
            assertTrue(TCRQuestManager.hasQuest(p, q) && !q.isFinished(p));
        assertSame(ModQuests.KILL_FROST_KNIGHT, TCRQuestManager.getCurrentQuest(p));
        p.m_6021_(-100, 70, -120);
        // The same coordinates in the sediment give no rescue: the 50-point hit kills.
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        assertTrue(p.m_21224_(), "no rescue near those coordinates outside the sanctum");
        p = host.server.m_6846_().respawn(p);
        p.m_8999_(level("tcrcore:sanctum"), -100, 70, -120, 0, 0);
        // In the sanctum the hit leaves 20 health, moves the player to x -114.5 and adds
        // aine_rescue_pending.
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        assertEquals(20f, p.m_21223_());
        assertSame(level("tcrcore:sanctum"), p.m_9236_());
        assertEquals(-114.5, p.m_20185_());
        assertTrue(p.m_19880_().contains("aine_rescue_pending"));
        p.m_6021_(-65, 80, -126);
        // At -65, 80, -126 in the sanctum the hit kills, so this spot lies outside the rescue.
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        assertTrue(p.m_21224_());
        p = host.server.m_6846_().respawn(p);
        // With sediment_unlocked the rescue spot no longer saves the player, and both tags survive
        // the respawn.
        p.m_20049_("sediment_unlocked");
        p.m_8999_(level("tcrcore:sanctum"), -100, 70, -120, 0, 0);
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        assertTrue(p.m_21224_());
        p = host.server.m_6846_().respawn(p);
        assertTrue(p.m_19880_().containsAll(List.of("sediment_unlocked", "aine_rescue_pending")));
    }
}
