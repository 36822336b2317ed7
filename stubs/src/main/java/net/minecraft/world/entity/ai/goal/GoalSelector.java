// Plain stand-in for Minecraft's GoalSelector (net.minecraft.world.entity.ai.goal.GoalSelector).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Holds a mob's goals with their priorities and runs them; a running goal holds its flags. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public GoalSelector() {
    }

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        availableGoals.removeIf(w -> {
            if (w.getGoal() == goal) {
                w.stop();
                return true;
            }
            return false;
        });
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        availableGoals.removeIf(w -> filter.test(w.getGoal()));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    /**
     * Stops the running goals that can't go on, starts each usable goal whose flags are free or held by goals of a
     * lower priority that may be interrupted (those stop), then ticks the running ones.
     */
    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() && !goal.canContinueToUse()) {
                goal.stop();
            }
        }
        lockedFlags.values().removeIf(goal -> !goal.isRunning());
        for (WrappedGoal goal : availableGoals) {
            if (!goal.isRunning() && goal.getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag)
                    || lockedFlags.get(flag).canBeReplacedBy(goal)) && goal.canUse()) {
                for (Goal.Flag flag : goal.getFlags()) {
                    WrappedGoal previous = lockedFlags.put(flag, goal);
                    if (previous != null) {
                        previous.stop();
                    }
                }
                goal.start();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() && (tickAll || goal.requiresUpdateEveryTick())) {
                goal.tick();
            }
        }
    }
}
