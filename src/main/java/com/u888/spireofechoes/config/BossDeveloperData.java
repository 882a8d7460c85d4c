/*
 * Maps each spire stage number to the boss fight it holds: a time limit, where the boss and the
 * player appear, the floor label to show and the registry id of the boss entity. Stages 1 to 13
 * sit in a static table filled at class load. getStageData is the only way to read that table, and
 * it falls back to stage 1 for any number not in it.
 */
package com.u888.spireofechoes.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class BossDeveloperData {

    /**
     * Stages 1 to 7 hold positive values from 300 to 720 seconds; stages 8 to 13 hold -1.
     */
    public final int timeLimitSeconds;
    public final BlockPos bossSpawnPos;
    /**
     * In every entry the player spot sits 10 blocks from the boss spot. The offset is along z in
     * all stages except stage 9, where it is along x (7266 versus 7256).
     */
    public final BlockPos playerSpawnPos;
    public final String displayFloor;
    public final String bossEntityId;

    public BossDeveloperData(int timeLimitSeconds, BlockPos bossSpawnPos,
                             BlockPos playerSpawnPos, String displayFloor, String bossEntityId) {
        this.timeLimitSeconds = timeLimitSeconds;
        this.bossSpawnPos = bossSpawnPos;
        this.playerSpawnPos = playerSpawnPos;
        this.displayFloor = displayFloor;
        this.bossEntityId = bossEntityId;
    }

    /**
     * This must stay declared above the static block: static initialisers run in textual order,
     * and the block needs the map to exist.
     */
    private static final Map<Integer, BossDeveloperData> STAGES = new HashMap<>();

    static {
        // 6354,102,5390
        STAGES.put(1,   new BossDeveloperData(420,  new BlockPos(6354,102,5390),  new BlockPos(6354,102,5380),  "1",   "eeeabsmobs:realm_warden"));
        // 6354,62,5390
        STAGES.put(2,   new BossDeveloperData(420,  new BlockPos(6354,62,5390),   new BlockPos(6354,62,5380),   "2",   "torchesbecomesunlight:frost_nova"));
        // 6354,7,5390
        STAGES.put(3,   new BossDeveloperData(300,  new BlockPos(6354,7,5390),    new BlockPos(6354,7,5380),    "3",   "torchesbecomesunlight:rosmontis"));
        // 6354,7,5391
        STAGES.put(4,   new BossDeveloperData(600,  new BlockPos(6354,7,5391),    new BlockPos(6354,7,5381),    "4",   "torchesbecomesunlight:patriot"));
        // 6354,-61,5390
        STAGES.put(5,   new BossDeveloperData(720,  new BlockPos(6354,-61,5390),  new BlockPos(6354,-61,5380),  "5",   "torchesbecomesunlight:pursuer"));
        // 6354,198,5390
        STAGES.put(6,   new BossDeveloperData(720,  new BlockPos(6354,198,5390),  new BlockPos(6354,198,5380),  "6",   "torchesbecomesunlight:red"));
        // 6354,261,5390
        STAGES.put(7,   new BossDeveloperData(600,  new BlockPos(6354,261,5390),  new BlockPos(6354,261,5380),  "7",   "torchesbecomesunlight:gun_knight_patriot"));
        // 7304,3,5864
        STAGES.put(8,   new BossDeveloperData(-1,   new BlockPos(7304,3,5864),    new BlockPos(7304,3,5854),    "8",   "nightfall_invade:arterius"));
        // 7266,217,5766
        STAGES.put(9,   new BossDeveloperData(-1,   new BlockPos(7266,217,5766),  new BlockPos(7256,217,5766),  "9",   "roaring:roaring_knight"));
        // 7550,12,5788
        STAGES.put(10,  new BossDeveloperData(-1,   new BlockPos(7550,12,5788),   new BlockPos(7550,12,5778),   "10",  "nightfall_invade:scarlet_hunter"));
        // 7539,96,6028
        STAGES.put(11,  new BossDeveloperData(-1,   new BlockPos(7539,96,6028),   new BlockPos(7539,96,6018),   "11",  "efnbossesvjakr:vergil_weaker"));
        // 7304,8,6018
        STAGES.put(12,  new BossDeveloperData(-1,   new BlockPos(7304,8,6018),    new BlockPos(7304,8,6008),    "12",  "eeeabsmobs:immortal"));
        // 7424,3,5376 — SAMSARA SON BOSS
        STAGES.put(13,  new BossDeveloperData(-1,   new BlockPos(7424,3,5376),    new BlockPos(7424,3,5366),    "13 (Samsara'nın Kalbi)", "spireofechoes:samsara"));
    }

    public static BossDeveloperData getStageData(int stage) {
        // Unknown stages such as 0 or 14 get stage 1's data rather than null; STAGES.get(1) is
        // evaluated on every call, even when the stage is found.
        return STAGES.getOrDefault(stage, STAGES.get(1));
    }
}
