/*
 * Exercises the tar fluid in the overworld: a spark item turning one kind of block into tar, the
 * per-tick effects on a player standing in tar, slab and stairs blocks that hold tar as a fluid,
 * the fluid type's properties, and lethal damage taken in tar being turned into a move to another
 * dimension. Each test places its own blocks at its own coordinates. Sounds and scheduled ticks
 * are read back from the level's recorded list.
 */
package com.u888.spireofechoes.sediment;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.block.TarloggableSlabBlock;
import com.u888.spireofechoes.block.TarloggableStairsBlock;
import com.u888.spireofechoes.core.init.*;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.SoundActions;
import org.junit.jupiter.api.Test;

class TarTest extends SpireTest {
    /**
     * Target position for the spark test only; the other tests use positions of their own.
     */
    static final BlockPos P = new BlockPos(5, 70, 5);

    static ServerLevel world() { return level("minecraft:overworld"); }
    /**
     * Default state of the tar block; tests compare whole block states against it, so every
     * property must be at its default for those checks to pass.
     */
    static BlockState tar() { return BlockInit.BLACK_TIDE_TAR.get().m_49966_(); }

    @Test
    void sparkTurnsObsidianIntoTar() {
        ServerPlayer p = player();
        world().m_7731_(P, Blocks.f_50069_.m_49966_(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.SEDIMENT_SPARK.get()));
        // The first block is refused: the use returns PASS and the block stays as it was, so the
        // spark acts only on one block kind.
        assertEquals(InteractionResult.PASS, p.useItemOn(P, Direction.UP, InteractionHand.MAIN_HAND));
        assertTrue(world().m_8055_(P).m_60713_(Blocks.f_50069_));
        world().m_7731_(P, Blocks.f_50080_.m_49966_(), 3);
        // On the second block the use returns CONSUME, replaces it with tar, empties the held
        // stack and records the sound checked below.
        assertEquals(InteractionResult.CONSUME, p.useItemOn(P, Direction.UP, InteractionHand.MAIN_HAND));
        assertEquals(tar(), world().m_8055_(P));
        assertTrue(p.m_21205_().m_41619_());
        assertTrue(world().recorded.stream().anyMatch(r -> r.what() == SoundEvents.f_12563_));
    }

    @Test
    void livingInTarIsSlowedPulledBlindedAndHurt() {
        ServerPlayer p = player();
        BlockPos at = new BlockPos(30, 70, 30);
        world().m_7731_(at, tar(), 3);
        p.m_6021_(30.5, 70, 30.5);
        // Zeroing p.f_19797_ fixes the phase of the periodic damage: none is taken in the first 9
        // ticks, and 5 points land on the tenth, taking health from 20 to 15.
        p.f_19797_ = 0;
        host.tick(9);
        assertEquals(20f, p.m_21223_());
        assertEquals(0.5, p.stuckSpeedMultiplier.f_82479_);
        // The downward pull adds -0.15 per tick, so after 9 ticks the vertical velocity is -1.35;
        // the tolerance absorbs floating-point error.
        assertEquals(-0.15 * 9, p.m_20184_().f_82480_, 1e-9);
        assertTrue(p.m_21023_(MobEffects.f_19610_) && p.m_21023_(MobEffects.f_216964_));
        host.tick(1);
        assertEquals(15f, p.m_21223_());
        // Puts air back and restores full health, so the position and the player are left as they
        // were found.
        world().m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        p.m_21153_(20);
    }

    @Test
    void tarloggableBlocksTakeTarInAndKeepIt() {
        ServerLevel w = world();
        FluidState source = FluidInit.TAR_FLUID_SOURCE.get().m_76068_(false);
        BlockPos s = new BlockPos(10, 70, 10), st = s.m_7918_(3, 0, 0);
        TarloggableSlabBlock slab = (TarloggableSlabBlock) BlockInit.OBSIDIAN_SLAB.get();
        // A double slab: both checks below must refuse it.
        BlockState dbl = slab.m_49966_().m_61124_(TarloggableSlabBlock.f_56353_, SlabType.DOUBLE);
        assertFalse(slab.m_6044_(w, s, dbl, source.m_76152_()));
        assertFalse(slab.m_7361_(w, s, dbl, source));
        // The same sequence runs for a single slab at s and for stairs three blocks east at st:
        // each accepts tar, then holds the source fluid, then refuses a second fill because its
        // state already holds tar.
        for (Block b : new Block[]{slab, BlockInit.CRYING_OBSIDIAN_STAIRS.get()}) {
            BlockPos at = b == slab ? s : st;
            w.m_7731_(at, b.m_49966_(), 3);
            assertTrue(((net.minecraft.world.level.block.LiquidBlockContainer) b).m_6044_(w, at, b.m_49966_(), source.m_76152_()));
            assertTrue(((net.minecraft.world.level.block.LiquidBlockContainer) b).m_7361_(w, at, b.m_49966_(), source));
            assertSame(FluidInit.TAR_FLUID_SOURCE.get(), w.m_6425_(at).m_76152_());
            assertFalse(((net.minecraft.world.level.block.LiquidBlockContainer) b).m_6044_(w, at, w.m_8055_(at), source.m_76152_()));
            // Clearing the record first means only the tick scheduled by the neighbour change can
            // match: a tar tick at the container's height with count 40.
            w.recorded.clear();
            w.m_7731_(at.m_7494_(), Blocks.f_50069_.m_49966_(), 3);
            assertTrue(w.recorded.stream().anyMatch(r -> r.kind().equals("tick") && r.what() == source.m_76152_() && r.y() == at.m_123342_() && r.count() == 40));
        }
        // The stairs still carry TAR_LOGGED after the neighbour change.
        assertTrue(w.m_8055_(st).m_61143_(TarloggableStairsBlock.TAR_LOGGED));
        BlockPos into = new BlockPos(20, 71, 20);
        w.m_7731_(into.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        // Tar stands at into, one block above the block that is clicked, so the slab item is
        // placed into the tar and the new slab takes the tar in.
        w.m_7731_(into, tar(), 3);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.OBSIDIAN_SLAB.get()));
        player().useItemOn(into.m_7495_(), Direction.UP, InteractionHand.MAIN_HAND);
        assertTrue(w.m_8055_(into).m_61143_(TarloggableSlabBlock.TAR_LOGGED));
        // A second slab on the same spot merges into a double slab, which must equal dbl exactly
        // and leave no tar fluid there.
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.OBSIDIAN_SLAB.get()));
        player().useItemOn(into.m_7495_(), Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(dbl, w.m_8055_(into), "a double slab holds no tar");
        assertNotSame(FluidInit.TAR_FLUID_SOURCE.get(), w.m_6425_(into).m_76152_());
        // Bucket on a dry slab: the first use fills the slab and leaves the space above as air,
        // the second puts tar above the full slab, and the third returns PASS.
        BlockPos b = new BlockPos(25, 70, 25);
        w.m_7731_(b, slab.m_49966_(), 3);
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.TAR_BUCKET.get()));
        player().useItemOn(b, Direction.UP, InteractionHand.MAIN_HAND);
        assertTrue(w.m_8055_(b).m_61143_(TarloggableSlabBlock.TAR_LOGGED));
        assertTrue(w.m_8055_(b.m_7494_()).m_60795_());
        player().useItemOn(b, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals(tar(), w.m_8055_(b.m_7494_()));
        assertEquals(InteractionResult.PASS, player().useItemOn(b, Direction.UP, InteractionHand.MAIN_HAND));
        // Both fluid forms are checked through one type; the bucket is read from the flowing fluid
        // and the block from the source fluid.
        var type = FluidInit.TAR_FLUID_SOURCE.get().getFluidType();
        assertEquals(4000, type.getDensity());
        assertEquals(8000, type.getViscosity());
        assertEquals(SoundEvents.f_11781_, type.getSound(SoundActions.BUCKET_FILL));
        assertFalse(type.canSwim(player()));
        assertSame(ItemInit.TAR_BUCKET.get(), FluidInit.TAR_FLUID_FLOWING.get().getBucket());
        assertSame(BlockInit.BLACK_TIDE_TAR.get(), FluidInit.TAR_FLUID_SOURCE.get().getBlock());
    }

    @Test
    void lethalDamageInTarSendsToSanctumOrSediment() {
        ServerPlayer p = player();
        BlockPos at = new BlockPos(40, 70, 40);
        world().m_7731_(at, tar(), 3);
        p.m_6021_(40.5, 70, 40.5);
        // Health 10 and a 50-point hit make the damage lethal, but the hit is absorbed: health
        // comes back as 20, and the player stays in the overworld until the next tick makes the
        // move.
        p.m_21153_(10);
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        assertEquals(20f, p.m_21223_());
        assertSame(world(), p.m_9236_());
        host.tick(1);
        // The first redirect lands in tcrcore:sanctum at (-10, 64, 20) and opens a DialogueScreen
        // whose node text is aine_scold.
        assertSame(level("tcrcore:sanctum"), p.m_9236_());
        assertEquals(new BlockPos(-10, 64, 20), p.m_20183_());
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof DialogueScreen d && d.node.text.getString().equals("aine_scold"));
        ServerLevel sed = level("spireofechoes:sediment");
        // A block at y 40 gives a landing surface in the sediment dimension; its top is at y 41,
        // and the expected y of 41.1 is 0.1 above it.
        sed.m_7731_(new BlockPos(0, 40, 0), Blocks.f_50069_.m_49966_(), 3);
        // Tar at the sanctum arrival point makes the second lethal hit also happen in tar, now
        // after the sediment_unlocked call, and that hit sends the player to the sediment
        // dimension instead.
        level("tcrcore:sanctum").m_7731_(p.m_20183_(), tar(), 3);
        p.m_20049_("sediment_unlocked");
        p.m_6469_(p.m_269291_().m_269063_(), 50);
        host.tick(1);
        assertSame(sed, p.m_9236_());
        assertEquals(41.1, p.m_20186_(), 1e-9);
        assertTrue(p.m_21023_(MobEffects.f_19591_));
    }
}
