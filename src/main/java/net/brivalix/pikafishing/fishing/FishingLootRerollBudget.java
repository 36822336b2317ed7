/*
 * Wraps a RerollBudget built from the lite-mode flag with a limit of 20, and forwards reroll use
 * and exhaustion checks to it.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.content.RerollBudget;

public final class FishingLootRerollBudget {
    public static final int LITE_MODE_REROLL_LIMIT = 20;
    private final RerollBudget delegate;

    public FishingLootRerollBudget(boolean liteMode) {
        this.delegate = new RerollBudget(liteMode, LITE_MODE_REROLL_LIMIT);
    }

    public boolean tryUseReroll() {
        return delegate.tryUse();
    }

    public boolean isExhausted() {
        return delegate.isExhausted();
    }
}
