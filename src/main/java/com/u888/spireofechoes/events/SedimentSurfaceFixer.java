/*
 * Repaints the surface of sediment-dimension chunks on load to match each column's biome. For each
 * of the 256 columns, it scans down from five blocks above the heightmap top to the first of four
 * ground states. It replaces that block with a biome-specific floor, swaps matching blocks in the
 * four layers under it for a filler, and clears certain blocks above it. In warped and crimson
 * forests it may also add a small custom tree or a plant. FIXED_CHUNKS holds the chunks done
 * during the current load; unloading removes an entry, so a reloaded chunk is processed again. The
 * floor states then stop the scan at the surface already painted.
 */
package com.u888.spireofechoes.events;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class SedimentSurfaceFixer {

    // 在内存中存储已处理的区块
    private static final Set<Long> FIXED_CHUNKS = ConcurrentHashMap.newKeySet();

    // 监听服务器停止事件
    // 当你退出存档或服务器关闭时，自动清空缓存，不占用额外内存
    @SubscribeEvent
    public static void onServerStop(ServerStoppedEvent event) {
        // Positions are not tied to one save, so clearing stops entries from one world from
        // skipping the same coordinates in the next.
        FIXED_CHUNKS.clear();
    }

    // 监听区块卸载事件
    // 只要玩家远离该区块导致其被卸载，就从内存中移除
    // 保证玩家重新回到该区块时，能再次执行修复逻辑
    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // Only sediment chunks are ever added, so other dimensions have nothing to remove.
        if (!serverLevel.m_46472_().m_135782_().toString().equals("spireofechoes:sediment")) return;

        // 从缓存中移除该区块，释放长效占用的内存空间
        FIXED_CHUNKS.remove(event.getChunk().m_7697_().m_45588_());
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel serverLevel)) return;

        String dimensionName = serverLevel.m_46472_().m_135782_().toString();
        if (!dimensionName.equals("spireofechoes:sediment")) return;

        ChunkAccess chunk = event.getChunk();
        // Same packing as in onChunkUnload, so the add and remove calls use the same key.
        long chunkPos = chunk.m_7697_().m_45588_();

        // 如果该区块已处理过，跳过
        if (FIXED_CHUNKS.contains(chunkPos)) return;

        // The level's random source drives the tree and plant rolls, so the same chunk can
        // decorate differently on each load.
        RandomSource random = serverLevel.m_213780_();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Block coordinates of the column: the chunk's minimum X and Z plus the local
                // offset.
                int worldX = chunk.m_7697_().m_45604_() + x;
                int worldZ = chunk.m_7697_().m_45605_() + z;

                // 1. 从高度图上方向下查找地表方块
                int yCheck = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING, x, z);
                // Starting five above the heightmap value and going down to the level's minimum
                // height. A column with none of the listed states is left unchanged.
                for (int y = yCheck + 5; y >= serverLevel.m_141937_(); y--) {
                    BlockPos checkPos = new BlockPos(worldX, y, worldZ);
                    BlockState state = chunk.m_8055_(checkPos);
                    // 已铺设过的地表（区块重新加载时）不再向下寻找
                    if (state.m_60713_(Blocks.f_50690_) || state.m_60713_(Blocks.f_50699_) || state.m_60713_(Blocks.f_50135_) || state.m_60713_(Blocks.f_50137_) || state.m_60713_(Blocks.f_50259_) || state.m_60713_(Blocks.f_50195_) || state.m_60713_(Blocks.f_50127_)) break;

                    // The first of these four states met from the top counts as the surface. The
                    // scan for this column ends here whether or not the biome is recognised.
                    if (state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50599_)) {
                        BlockPos surface = checkPos;
                        BlockState floorBlock = null, fillBlock = null;
                        boolean isWarped = false, isCrimson = false;

                        // 2. 生态校准
                        ResourceLocation biomeLoc = serverLevel.m_204166_(surface).m_203543_().map(key -> key.m_135782_()).orElse(null);
                        if (biomeLoc != null) {
                            String b = biomeLoc.m_135815_();
                            if (b.equals("warped_forest")) { floorBlock = Blocks.f_50690_.m_49966_(); fillBlock = Blocks.f_50134_.m_49966_(); isWarped = true; }
                            else if (b.equals("crimson_forest")) { floorBlock = Blocks.f_50699_.m_49966_(); fillBlock = Blocks.f_50134_.m_49966_(); isCrimson = true; }
                            else if (b.equals("soul_sand_valley")) { floorBlock = Blocks.f_50135_.m_49966_(); fillBlock = Blocks.f_50136_.m_49966_(); }
                            else if (b.equals("basalt_deltas")) { floorBlock = Blocks.f_50137_.m_49966_(); fillBlock = Blocks.f_50730_.m_49966_(); }
                            else if (b.equals("the_end") || b.equals("end_highlands") || b.equals("small_end_islands")) { floorBlock = Blocks.f_50259_.m_49966_(); fillBlock = Blocks.f_50259_.m_49966_(); }
                            else if (b.equals("mushroom_fields")) { floorBlock = Blocks.f_50195_.m_49966_(); fillBlock = Blocks.f_50493_.m_49966_(); }
                            else if (b.equals("jagged_peaks")) { floorBlock = Blocks.f_50127_.m_49966_(); fillBlock = Blocks.f_50127_.m_49966_(); }
                            else if (b.equals("ice_spikes")) { floorBlock = Blocks.f_50127_.m_49966_(); fillBlock = Blocks.f_50354_.m_49966_(); }
                        }

                        // A biome not in the list leaves the column untouched.
                        if (floorBlock != null) {
                            // 强制清理地表上方的残留方块
                            for (int k = 1; k <= 15; k++) {
                                // Checks the 15 positions directly above the surface. Only states
                                // in the two tags or the two listed blocks become air; anything
                                // else above stays.
                                BlockPos abovePos = surface.m_6630_(k);
                                BlockState aboveState = chunk.m_8055_(abovePos);
                                // 检查是否为需要清理的方块
                                if (aboveState.m_204336_(BlockTags.f_13106_) ||
                                        aboveState.m_204336_(BlockTags.f_13035_) ||
                                        aboveState.m_60713_(Blocks.f_50034_) ||
                                        aboveState.m_60713_(Blocks.f_50359_)) {
                                    // 只有匹配时才替换为空气
                                    chunk.m_6978_(abovePos, Blocks.f_50016_.m_49966_(), false);
                                }
                            }

                            // Writes go straight to the chunk rather than through the level.
                            chunk.m_6978_(surface, floorBlock, false);
                            // Fill depth is k = 1 to 4. Only the two listed ground states are
                            // replaced, so other blocks in those layers remain.
                            for (int k = 1; k < 5; k++) {
                                BlockPos target = surface.m_6625_(k);
                                BlockState targetState = chunk.m_8055_(target);
                                if (targetState.m_60713_(Blocks.f_50493_) || targetState.m_60713_(Blocks.f_50069_)) {
                                    chunk.m_6978_(target, fillBlock, false);
                                }
                            }

                            // Trees and plants go only where local x and z are 4 to 11. The canopy
                            // reaches 2 blocks out, so x = 4 gives 2 and x = 11 gives 13, both
                            // still inside 0 to 15.
                            if ((isWarped || isCrimson) && x > 3 && x < 12 && z > 3 && z < 12) {
                                // The rolls are independent: 3% for a tree, otherwise a second
                                // roll under 0.15 for a plant, so about 0.97 * 0.15 ≈ 14.6% of
                                // eligible columns get a plant. In warped forests a third roll
                                // under 0.4 swaps in a different plant.
                                if (random.m_188501_() < 0.03f) {
                                    spawnCustomNetherTree(chunk, surface.m_7494_(), isWarped, random);
                                } else if (random.m_188501_() < 0.15f) {
                                    BlockState plant = isWarped ? Blocks.f_50693_.m_49966_() : Blocks.f_50654_.m_49966_();
                                    if (isWarped && random.m_188501_() < 0.4f) plant = Blocks.f_50694_.m_49966_();
                                    chunk.m_6978_(surface.m_7494_(), plant, false);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

        // 标记该区块已处理
        FIXED_CHUNKS.add(chunkPos);
    }

    /**
     * Builds a trunk h blocks tall from base upward, then a canopy around its top, all written
     * directly to the chunk. h = 5 + nextInt(5), so it ranges from 5 to 9.
     */
    private static void spawnCustomNetherTree(ChunkAccess chunk, BlockPos base, boolean isWarped, RandomSource r) {
        BlockState trunk = isWarped ? Blocks.f_50686_.m_49966_() : Blocks.f_50695_.m_49966_();
        BlockState leaves = isWarped ? Blocks.f_50692_.m_49966_() : Blocks.f_50451_.m_49966_();
        BlockState tip = Blocks.f_50701_.m_49966_();

        int h = 5 + r.m_188503_(5);
        for (int i = 0; i < h; i++) {
            chunk.m_6978_(base.m_6630_(i), trunk, false);
            // Warped trunks only: each trunk level has a 30% chance of placing a block on one
            // random horizontal side, and only into air.
            if (isWarped && r.m_188501_() < 0.3f) {
                BlockPos side = base.m_6630_(i).m_121945_(Direction.Plane.HORIZONTAL.m_235690_(r));
                if (chunk.m_8055_(side).m_60795_()) chunk.m_6978_(side, Blocks.f_50704_.m_49966_(), false);
            }
        }

        // The canopy spans -2 to 2 in X and Z and h-2 to h+1 in height. The four corner positions
        // are skipped, leaving 21 per layer. Example: h = 7 puts the trunk at base+0 to base+6 and
        // the canopy layers at base+5 to base+8.
        for (int lx = -2; lx <= 2; lx++) {
            for (int ly = h - 2; ly <= h + 1; ly++) {
                for (int lz = -2; lz <= 2; lz++) {
                    if (Math.abs(lx) != 2 || Math.abs(lz) != 2) {
                        BlockPos lp = base.m_7918_(lx, ly, lz);
                        // Only air positions are filled, so the trunk and existing blocks are
                        // kept. About 10% of filled positions get the tip state instead of leaves.
                        if (chunk.m_8055_(lp).m_60795_()) {
                            chunk.m_6978_(lp, r.m_188501_() < 0.1f ? tip : leaves, false);
                            // Crimson only: in the lowest canopy layer, each placed block has a
                            // 40% chance of a hanging column of 1 to 3 blocks below it, placed
                            // only into air.
                            if (!isWarped && ly == h - 2 && r.m_188501_() < 0.4f) {
                                int rootLen = 1 + r.m_188503_(3);
                                for (int ri = 1; ri <= rootLen; ri++) {
                                    BlockPos rp = lp.m_6625_(ri);
                                    if (chunk.m_8055_(rp).m_60795_()) chunk.m_6978_(rp, Blocks.f_50702_.m_49966_(), false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
