/*
 * Carries one guide entry's change to the client; null weight or firstCatch means no change there.
 */
package net.brivalix.pikafishing.fishing.guide;

import javax.annotation.Nullable;

public record AquaticGuideEntryDelta(
        String itemId,
        boolean unlocked,
        boolean newlyUnlocked,
        @Nullable Double maxCaughtWeight,
        @Nullable AquaticGuideCatchRecord firstCatch
) {
}
