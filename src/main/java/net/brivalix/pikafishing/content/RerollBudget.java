/*
 * Counts down a per-instance allowance of rerolls, or always allows them when unlimited.
 */
package net.brivalix.pikafishing.content;

public final class RerollBudget {
    public static final int DEFAULT_LIMIT = 20;

    private final boolean limited;
    private int remaining;

    public RerollBudget(boolean limited) {
        this(limited, DEFAULT_LIMIT);
    }

    public RerollBudget(boolean limited, int limit) {
        this.limited = limited;
        // A negative limit becomes 0, so the budget is exhausted at once. When unlimited,
        // remaining stays at Integer.MAX_VALUE because tryUse never decrements it.
        this.remaining = limited ? Math.max(0, limit) : Integer.MAX_VALUE;
    }

    public boolean tryUse() {
        if (!this.limited) {
            return true;
        }
        if (this.remaining <= 0) {
            return false;
        }
        this.remaining--;
        return true;
    }

    public boolean isExhausted() {
        return this.limited && this.remaining <= 0;
    }

    public int remaining() {
        return this.remaining;
    }
}
