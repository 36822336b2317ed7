// Plain stand-in for Minecraft's AdvancementProgress (net.minecraft.advancements.AdvancementProgress).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Which of an advancement's criteria a player has done; done when all are.
public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();

    public void update(Advancement advancement) {
        update(advancement.criterionNames());
    }

    public void update(Collection<String> names) {
        criteria.keySet().retainAll(names);
        for (String name : names) {
            criteria.putIfAbsent(name, false);
        }
    }

    /**
     * Done only when every criterion is granted; the real class instead tests the advancement's
     * requirement groups, where one done criterion in a group can satisfy it.
     */
    public boolean isDone() {
        return !criteria.isEmpty() && !criteria.containsValue(false);
    }

    public boolean hasProgress() {
        return criteria.containsValue(true);
    }

    public boolean grantProgress(String name) {
        Boolean done = criteria.get(name);
        if (done == null || done) {
            return false;
        }
        criteria.put(name, true);
        return true;
    }

    public boolean revokeProgress(String name) {
        Boolean done = criteria.get(name);
        if (done == null || !done) {
            return false;
        }
        criteria.put(name, false);
        return true;
    }

    public boolean isCriterionDone(String name) {
        return Boolean.TRUE.equals(criteria.get(name));
    }

    public Iterable<String> getRemainingCriteria() {
        return names(false);
    }

    public Iterable<String> getCompletedCriteria() {
        return names(true);
    }

    private List<String> names(boolean done) {
        List<String> names = new ArrayList<>();
        criteria.forEach((name, value) -> {
            if (value == done) {
                names.add(name);
            }
        });
        return names;
    }

    @Override
    public String toString() {
        return "AdvancementProgress" + criteria;
    }
}
