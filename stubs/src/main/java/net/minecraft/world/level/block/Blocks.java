// Stand-in for Minecraft's Blocks (not Mojang's code): the vanilla blocks the mod names, registered as minecraft:<id>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.of().m_60910_().air()));
    /**
     * Lava is a plain Block here, so its fluid state is empty; in Minecraft it is a LiquidBlock
     * holding the lava fluid.
     */
    public static final Block f_49991_ = register("lava", new Block(Properties.of().m_60910_().m_278788_()));
    public static final Block f_50069_ = solid("stone"), f_50080_ = solid("obsidian"), f_50723_ = solid("crying_obsidian"),
        f_50127_ = solid("snow_block"), f_50134_ = solid("netherrack"), f_50135_ = solid("soul_sand"), f_50136_ = solid("soul_soil"),
        f_50137_ = solid("basalt"), f_50195_ = solid("mycelium"), f_50222_ = solid("stone_bricks"), f_50259_ = solid("end_stone"),
        f_50281_ = solid("polished_diorite"), f_50354_ = solid("packed_ice"), f_50440_ = solid("grass_block"), f_50493_ = solid("dirt"),
        f_50599_ = solid("podzol"), f_50451_ = solid("nether_wart_block"), f_50692_ = solid("warped_wart_block"),
        f_50686_ = solid("warped_stem"), f_50695_ = solid("crimson_stem"), f_50690_ = solid("warped_nylium"),
        f_50699_ = solid("crimson_nylium"), f_50701_ = solid("shroomlight"), f_50730_ = solid("blackstone");
    public static final Block f_50034_ = plant("grass"), f_50359_ = plant("tall_grass"), f_50654_ = plant("crimson_roots"),
        f_50693_ = plant("warped_roots"), f_50694_ = plant("nether_sprouts"), f_50702_ = plant("weeping_vines"),
        f_50704_ = plant("twisting_vines"), f_50454_ = plant("structure_void");

    static {
        // Tag membership is set in code here, while Minecraft takes it from data files.
        f_50686_.tags.add(BlockTags.f_13106_);
        f_50695_.tags.add(BlockTags.f_13106_);
    }

    private static Block solid(String id) { return register(id, new Block(Properties.of())); }
    private static Block plant(String id) { return register(id, new Block(Properties.of().m_60910_())); }
    private static Block register(String id, Block block) { ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block); return block; }
}
