/*
 * Adds only a constructor that passes the entity type and level up to Npc2Entity, so every
 * behaviour is inherited.
 */
package com.u888.spireofechoes.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// 与 NPC2 相同的静态 GeckoLib NPC（闲置动画、属性）
public class Npc3Entity extends Npc2Entity {
    public Npc3Entity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
