// Stand-in for Minecraft's DamageSources (not Mojang's code): makes the damage sources the game and the mod use.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final Map<String, DamageType> TYPES = new ConcurrentHashMap<>();
    private static final Set<String> BYPASS_SHIELD = Set.of("drown", "fall", "generic", "indirectMagic", "magic");
    public static DamageType type(String msgId) {
        return TYPES.computeIfAbsent(msgId, id -> { DamageType t = new DamageType(id); if (BYPASS_SHIELD.contains(id)) t.tags.add(DamageTypeTags.f_276146_); return t; });
    }
    private DamageSource source(String id, Entity direct, Entity causing) { return new DamageSource(type(id), direct, causing); }
    public DamageSource generic() { return source("generic", null, null); }
    public DamageSource fall() { return source("fall", null, null); }
    public DamageSource m_269063_() { return source("drown", null, null); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return source("indirectMagic", direct, causing); }
    public DamageSource mobAttack(LivingEntity mob) { return source("mob", mob, mob); }
    public DamageSource playerAttack(Player p) { return source("player", p, p); }
}
