// Stand-in for Minecraft's GoalSelector: a mob's goals, started and stopped each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    /** Stops the goal if it runs, then drops it. */
    public void m_25363_(Goal goal) {
        goals.removeIf(w -> {
            if (w.m_26015_() != goal) return false;
            if (w.running) goal.m_8041_();
            return true;
        });
    }

    public Set<WrappedGoal> m_148105_() {
        return goals;
    }

    /** Stand-in only: one tick: goals that can no longer run stop, goals that now can start. */
    public void tick() {
        for (var w : goals) {
            final var use = w.m_26015_().canUse();
            if (w.running == use) continue;
            w.running = use;
            if (use) w.m_26015_().m_8056_();
            else w.m_26015_().m_8041_();
        }
    }
}
