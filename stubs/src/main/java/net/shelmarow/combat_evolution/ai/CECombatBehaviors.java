// Stand-in for Combat Evolution's CECombatBehaviors (not that mod's code): behaviour roots chosen by priority, weight and cooldown.
package net.shelmarow.combat_evolution.ai;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public class CECombatBehaviors<T extends MobPatch<?>> {
    private final List<BehaviorRoot> roots;

    private CECombatBehaviors(List<BehaviorRoot> roots) { this.roots = roots; }

    public static <T extends MobPatch<?>> Builder<T> builder() { return new Builder<>(); }

    public void tick() { for (BehaviorRoot r : roots) if (r.cooldown > 0) r.cooldown--; }

    public Behavior select(MobPatch<?> patch) {
        List<BehaviorRoot> best = new ArrayList<>();
        List<Behavior> picks = new ArrayList<>();
        double totalWeight = 0;
        for (BehaviorRoot r : roots) {
            Behavior b = r.cooldown > 0 ? null : Behavior.first(r.firstBehaviors, patch);
            if (b == null || !best.isEmpty() && r.priority < best.get(0).priority) continue;
            if (!best.isEmpty() && r.priority > best.get(0).priority) { best.clear(); picks.clear(); totalWeight = 0; }
            best.add(r); picks.add(b); totalWeight += r.weight;
        }
        double roll = patch.getOriginal().m_217043_().m_188501_() * totalWeight;
        for (int i = 0; i < best.size(); i++) {
            if ((roll -= best.get(i).weight) < 0 || i == best.size() - 1) { best.get(i).cooldown = best.get(i).maxCooldown; return picks.get(i); }
        }
        return null;
    }

    public static class Builder<T extends MobPatch<?>> {
        private final List<BehaviorRoot> roots = new ArrayList<>();

        public Builder<T> newBehaviorRoot(BehaviorRoot root) { roots.add(root); return this; }
        public CECombatBehaviors<T> build() { return new CECombatBehaviors<>(roots); }
    }

    public enum CounterType { RANDOM }

    public static class BehaviorRoot {
        private double priority, weight;
        private int maxCooldown, cooldown;
        private final List<Behavior> firstBehaviors = new ArrayList<>();

        public static BehaviorRoot builder() { return new BehaviorRoot(); }
        public BehaviorRoot priority(double p) { priority = p; return this; }
        public BehaviorRoot weight(double w) { weight = w; return this; }
        public BehaviorRoot maxCooldown(int c) { maxCooldown = c; return this; }
        public BehaviorRoot cooldown(int c) { cooldown = c; return this; }
        public BehaviorRoot rootName(String n) { return this; }
        public BehaviorRoot addFirstBehavior(Behavior b) { firstBehaviors.add(b); return this; }
    }

    public static class Behavior {
        private final List<Predicate<MobPatch<?>>> conditions = new ArrayList<>();
        private final List<Consumer<MobPatch<?>>> exBehaviors = new ArrayList<>();
        private final List<Behavior> next = new ArrayList<>();
        private AnimationAccessor<? extends StaticAnimation> animation, counterAnimation;
        private AnimationParams params = new AnimationParams();
        int guardTicks, maxGuardHit = Integer.MAX_VALUE;
        CounterType counterType;
        float counterTransition;

        public static Behavior builder() { return new Behavior(); }

        public Behavior withinDistance(double min, double max) {
            conditions.add(p -> { LivingEntity t = p.getTarget(); return t != null && p.getOriginal().m_20270_(t) >= min && p.getOriginal().m_20270_(t) <= max; });
            return this;
        }
        public Behavior randomChance(float chance) { conditions.add(p -> p.getOriginal().m_217043_().m_188501_() < chance); return this; }
        public Behavior health(float value, HealthCheck.Comparator comparator) { conditions.add(new HealthCheck(value, comparator)); return this; }
        public Behavior animationBehavior(AnimationAccessor<? extends StaticAnimation> a, float transitionTime) { return animationBehavior(a, new AnimationParams().transitionTime(transitionTime)); }
        public Behavior animationBehavior(AnimationAccessor<? extends StaticAnimation> a, AnimationParams p) { animation = a; params = p; return this; }
        public Behavior addExBehavior(Consumer<MobPatch<?>> c) { exBehaviors.add(c); return this; }
        public Behavior addNextBehavior(Behavior b) { next.add(b); return this; }
        public Behavior guard(int ticks) { guardTicks = ticks; return this; }
        public Behavior maxGuardHit(int hits) { maxGuardHit = hits; return this; }
        public Behavior counterType(CounterType type) { counterType = type; return this; }
        public Behavior counterAnimation(AnimationAccessor<? extends StaticAnimation> a, float transitionTime) { counterAnimation = a; counterTransition = transitionTime; return this; }

        public static Behavior first(List<Behavior> list, MobPatch<?> patch) {
            for (Behavior b : list) if (b.conditions.stream().allMatch(c -> c.test(patch))) return b;
            return null;
        }

        public List<Behavior> next() { return next; }

        public void run(MobPatch<?> patch) {
            if (animation != null) {
                patch.playAnimationSynchronized(animation, params.transitionTime);
                patch.damageMultiplier = params.damageMultiplier;
                patch.stunType = params.stunType;
            }
            if (guardTicks > 0 && patch instanceof CEHumanoidPatch<?> ce) ce.startGuard(this);
            exBehaviors.forEach(c -> c.accept(patch));
        }

        void counter(MobPatch<?> patch) { if (counterAnimation != null) patch.playAnimationSynchronized(counterAnimation, counterTransition); }
    }
}
