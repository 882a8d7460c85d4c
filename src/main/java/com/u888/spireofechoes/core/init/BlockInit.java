/*
 * Declares the mod's blocks in a deferred block register under the spireofechoes namespace: a tar
 * liquid block bound to the tar fluid source from FluidInit, plus slab and stair blocks built from
 * two vanilla blocks. Each entry is a supplier that runs only when the register, attached to the
 * mod event bus by register, fires, so field order here does not decide construction order.
 * ItemInit wraps the slab and stair entries in block items.
 */
package com.u888.spireofechoes.core.init;

import com.u888.spireofechoes.block.BlackTideTarLiquidBlock;
import com.u888.spireofechoes.block.TarloggableSlabBlock;
import com.u888.spireofechoes.block.TarloggableStairsBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockInit {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "spireofechoes");

    /**
     * The tar fluid source is passed as its RegistryObject rather than a resolved value, so
     * building this block does not call get on the fluid.
     */
    public static final RegistryObject<Block> BLACK_TIDE_TAR = BLOCKS.register("black_tide_tar", () -> new BlackTideTarLiquidBlock(
            FluidInit.TAR_FLUID_SOURCE, BlockBehaviour.Properties.m_60926_(Blocks.f_49991_)
            .m_284180_(MapColor.f_283927_)
            .m_60910_().m_222994_().m_278788_()
    ));

    // ── Tarloggable Obsidian Terraformer Blocks ────────────────────────────
    public static final RegistryObject<Block> OBSIDIAN_SLAB = BLOCKS.register("obsidian_slab",
            () -> new TarloggableSlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));

    /**
     * Stairs need a base block state as well as properties, and both come from the same vanilla
     * block as the matching slab.
     */
    public static final RegistryObject<Block> OBSIDIAN_STAIRS = BLOCKS.register("obsidian_stairs",
            () -> new TarloggableStairsBlock(Blocks.f_50080_.m_49966_(),
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));

    public static final RegistryObject<Block> CRYING_OBSIDIAN_SLAB = BLOCKS.register("crying_obsidian_slab",
            () -> new TarloggableSlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50723_)));

    public static final RegistryObject<Block> CRYING_OBSIDIAN_STAIRS = BLOCKS.register("crying_obsidian_stairs",
            () -> new TarloggableStairsBlock(Blocks.f_50723_.m_49966_(),
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50723_)));

    /**
     * Until this runs with the mod event bus, none of the suppliers above is ever called.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
