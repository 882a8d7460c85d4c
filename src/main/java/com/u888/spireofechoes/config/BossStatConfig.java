/*
 * Holds a fixed table of health, attack damage and armour values, keyed by boss entity registry id
 * and filled once when the class loads.
 */
package com.u888.spireofechoes.config;

import java.util.HashMap;
import java.util.Map;

public class BossStatConfig {
    public final double maxHealth;
    public final double attackDamage;
    public final double armor;

    public BossStatConfig(double maxHealth, double attackDamage, double armor) {
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
        this.armor = armor;
    }

    /**
     * The map is public and mutable. An id missing from it yields null from get, since there is no
     * default entry, so readers need to handle that case.
     */
    public static final Map<String, BossStatConfig> BOSS_STATS = new HashMap<>();

    static {
        // Values follow the constructor order maxHealth, attackDamage, armor; this entry, for
        // example, has 800 health, 25 damage and 15 armour.
        BOSS_STATS.put("epic_mobs:frost_knight",             new BossStatConfig(800.0,  25.0, 15.0));
        BOSS_STATS.put("epic_mobs:bronzer",                  new BossStatConfig(1200.0, 35.0, 25.0));
        BOSS_STATS.put("epic_mobs:phoenix_fight",            new BossStatConfig(1000.0, 30.0, 10.0));
        BOSS_STATS.put("epic_mobs:infernal_fight",           new BossStatConfig(1500.0, 40.0, 20.0));
        BOSS_STATS.put("fdbosses:geburah",                   new BossStatConfig(2500.0, 50.0, 20.0));
        BOSS_STATS.put("fdbosses:malkuth",                   new BossStatConfig(2200.0, 45.0, 15.0));
        BOSS_STATS.put("block_factorys_bosses:kraken",       new BossStatConfig(3000.0, 40.0, 10.0));
        BOSS_STATS.put("block_factorys_bosses:sandworm",     new BossStatConfig(2800.0, 55.0, 25.0));
        BOSS_STATS.put("block_factorys_bosses:dragon",       new BossStatConfig(4000.0, 60.0, 30.0));
        BOSS_STATS.put("block_factorys_bosses:underworld_knight", new BossStatConfig(1800.0, 40.0, 20.0));
        BOSS_STATS.put("block_factorys_bosses:yeti",         new BossStatConfig(1500.0, 35.0, 15.0));
    }
}
