/*
 * Picks loot for the spire by difficulty tier. Four named pools (easy, normal, hard and hell) are
 * built once at class load. getRandomReward chooses one entry from a pool, with a chance
 * proportional to the entry's weight, and an unknown tier name falls back to the easy pool.
 * getRandomCount draws a whole number inclusive of both bounds, which fits an entry's minCount and
 * maxCount. Both methods draw from one shared Random.
 */
package com.u888.spireofechoes.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SpireRewardConfig {
    /**
     * A single generator serves every call to both methods.
     */
    private static final Random RANDOM = new Random();

    /**
     * Keys are the tier names used by getRandomReward; each list's weights count only against the
     * other weights in the same list.
     */
    private static final Map<String, List<RewardEntry>> LOOT_POOLS = new HashMap<>();

    static {
        // Easy weights total 1035: 40 for silver coins, 3 × 15 for the next three entries, 15 × 50
        // for the simplyswords entries and 10 × 20 for the rest. Silver coins therefore come up 40
        // times in 1035, about 3.9%.
        List<RewardEntry> easy = new ArrayList<>();
        easy.add(new RewardEntry("spireofechoes:silver_coin", 5, 15, 40));
        easy.add(new RewardEntry("spireofechoes:featherweight_band", 1, 1, 15));
        easy.add(new RewardEntry("spireofechoes:iron_bulwark_signet", 1, 1, 15));
        easy.add(new RewardEntry("spireofechoes:gale_piercer_band", 1, 1, 15));
        easy.add(new RewardEntry("simplyswords:storms_edge", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:sword_on_a_stick", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:bramblethron", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:toxic_longswordx", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:hearthflame", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:soulkeeper", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:frostfall", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:arcanethyst", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:thunderbrand", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:shadowsting", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:dormant_relic", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:decaying_relic", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:magiblade", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:magispear", 5, 15, 50));
        easy.add(new RewardEntry("simplyswords:flamewind", 5, 15, 50));
        easy.add(new RewardEntry("epic_mobs:incrision", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:knightsword", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:froststabber", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:frost_piercer", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:frostbore", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:frost_reaper", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:bronzebasher", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:trailblaze", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:emerald_hammer", 1, 1, 20));
        easy.add(new RewardEntry("epic_mobs:emerald_machete", 1, 1, 20));
        LOOT_POOLS.put("easy", easy);

        // Normal weights total 495 (30 + 3 × 15 + 21 × 20).
        List<RewardEntry> normal = new ArrayList<>();
        normal.add(new RewardEntry("spireofechoes:gold_coin", 2, 8, 30));
        normal.add(new RewardEntry("spireofechoes:second_wind_pendant", 1, 1, 15));
        normal.add(new RewardEntry("spireofechoes:artisans_loop", 1, 1, 15));
        normal.add(new RewardEntry("spireofechoes:spellblade_signet", 1, 1, 15));
        normal.add(new RewardEntry("simplyswords:brimstone_claymore", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:watcher_claymore", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:strombringer", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:watching_warglaive", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:soulstealer", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:soulrender", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:soulpyre", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:livyatan", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:whisperwind", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:mjolnir", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:emberlash", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:hiveheart", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:stars_edge", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:tempest", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:ribboncleaver", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:enigma", 1, 1, 20));
        normal.add(new RewardEntry("simplyswords:magiscythe", 1, 1, 20));
        normal.add(new RewardEntry("epic_mobs:bronzeaxe", 1, 1, 20));
        normal.add(new RewardEntry("epic_mobs:radiant_mace", 1, 1, 20));
        normal.add(new RewardEntry("epic_mobs:radiant_stabber", 1, 1, 20));
        normal.add(new RewardEntry("epic_mobs:frost_trident", 1, 1, 20));
        LOOT_POOLS.put("normal", normal);

        // Hard weights total 245 (20 + 5 × 10 + 15 + 8 × 20); tempest also appears in the normal
        // pool, and each pool draws it on its own.
        List<RewardEntry> hard = new ArrayList<>();
        hard.add(new RewardEntry("spireofechoes:gold_coin", 10, 32, 20));
        hard.add(new RewardEntry("spireofechoes:unflinching_bandana", 1, 1, 10));
        hard.add(new RewardEntry("spireofechoes:cursed_bloodband", 1, 1, 10));
        hard.add(new RewardEntry("spireofechoes:sunderers_grasp", 1, 1, 10));
        hard.add(new RewardEntry("spireofechoes:blood_echo_charm", 1, 1, 10));
        hard.add(new RewardEntry("spireofechoes:contender_wraps", 1, 1, 10));
        hard.add(new RewardEntry("minecraft:netherite_ingot", 1, 2, 15));
        hard.add(new RewardEntry("simplyswords:wickpiercer", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:tempest", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:molten_edge", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:ember_blade", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:sunfire", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:harbinger", 1, 1, 20));
        hard.add(new RewardEntry("simplyswords:slumbering_lichblade", 1, 1, 20));
        hard.add(new RewardEntry("epic_mobs:karapier", 1, 1, 20));
        LOOT_POOLS.put("hard", hard);

        // Hell weights total 190. A roll of 105 passes the running totals 20, 40, 60, 80 and 100
        // and stops at 130, on the sixth entry.
        List<RewardEntry> hell = new ArrayList<>();
        hell.add(new RewardEntry("spireofechoes:gold_coin", 32, 64, 20));
        hell.add(new RewardEntry("spireofechoes:grandmasters_gambit", 1, 1, 20));
        hell.add(new RewardEntry("spireofechoes:blood_frenzy_visor", 1, 1, 20));
        hell.add(new RewardEntry("spireofechoes:mad_king_crown", 1, 1, 20));
        hell.add(new RewardEntry("minecraft:netherite_block", 1, 2, 20));
        hell.add(new RewardEntry("simplyswords:twisted_blade", 1, 1, 30));
        hell.add(new RewardEntry("simplyswords:waxweaver", 1, 1, 30));
        hell.add(new RewardEntry("simplyswords:caelestis", 1, 1, 30));
        LOOT_POOLS.put("hell", hell);
    }

    public static RewardEntry getRandomReward(String tier) {
        // Any tier that is not one of the four keys, including null, uses the easy pool.
        List<RewardEntry> pool = LOOT_POOLS.getOrDefault(tier, LOOT_POOLS.get("easy"));
        int totalWeight = 0;
        for (RewardEntry entry : pool) {
            totalWeight += entry.weight;
        }

        // roll lies in 0 to totalWeight − 1; nextInt throws IllegalArgumentException when the
        // total is 0, as an empty pool would make it.
        int roll = RANDOM.nextInt(totalWeight);
        int current = 0;
        // The loop keeps a running total and returns the first entry whose total exceeds roll, so
        // an entry of weight w covers exactly w roll values. With hell's 190, rolls 0 to 19 give
        // the first gold coin entry.
        for (RewardEntry entry : pool) {
            current += entry.weight;
            if (roll < current) {
                return entry;
            }
        }
        // This is reached only if no running total exceeds roll. That cannot happen while every
        // weight is positive, since the final total equals totalWeight.
        return pool.get(0);
    }

    public static int getRandomCount(int min, int max) {
        // Both bounds are inclusive: for 5 and 15, nextInt(11) yields 0 to 10, giving 5 to 15.
        // Equal bounds give min. A max below min makes the argument 0 or less, which nextInt
        // rejects with an exception.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * One pool line holds an item registry name, inclusive stack bounds and a relative weight; all
     * fields are final, so an entry does not change after construction.
     */
    public static class RewardEntry {
        public final String itemRegistryName;
        public final int minCount;
        public final int maxCount;
        /**
         * This is the entry's share within its pool; a weight of zero adds no roll values, so that
         * entry is never picked.
         */
        public final int weight;

        public RewardEntry(String itemRegistryName, int minCount, int maxCount, int weight) {
            this.itemRegistryName = itemRegistryName;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.weight = weight;
        }
    }
}
