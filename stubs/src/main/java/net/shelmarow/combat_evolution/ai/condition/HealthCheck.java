// Stand-in for Combat Evolution's HealthCheck (not that mod's code): compares the mob's health ratio.
package net.shelmarow.combat_evolution.ai.condition;

import java.util.function.Predicate;
import net.minecraft.world.entity.Mob;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public record HealthCheck(float value, Comparator comparator) implements Predicate<MobPatch<?>> {
    public enum Comparator { GREATER_RATIO, LESS_RATIO }

    public boolean test(MobPatch<?> patch) {
        Mob mob = patch.getOriginal();
        float ratio = mob.m_21223_() / mob.m_21233_();
        return comparator == Comparator.GREATER_RATIO ? ratio > value : ratio < value;
    }
}
