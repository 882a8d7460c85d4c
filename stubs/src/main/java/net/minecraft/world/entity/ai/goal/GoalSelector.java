// Stand-in for Minecraft's GoalSelector (not Mojang's code): starts usable goals by priority, ticks and stops them.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> m_148105_() { return goals; }
    public void tick() {
        List<WrappedGoal> sorted = new ArrayList<>(goals);
        sorted.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : sorted) if (w.m_7620_() && !w.canContinueToUse()) w.stop();
        for (WrappedGoal w : sorted) if (!w.m_7620_() && w.canUse()) w.start();
        for (WrappedGoal w : sorted) if (w.m_7620_()) w.tick();
    }
}
