/*
 * Giant-catch state a mob exposes, meaning a flag, weight and source item id, used by
 * GiantCatchBucketData.
 */
package net.brivalix.pikafishing.fishing;

public interface GiantCatchEntity {
    boolean pikafishing$isGiantCatch();
    void pikafishing$setGiantCatch(boolean isGiant);
    double pikafishing$getGiantCatchWeight();
    String pikafishing$getGiantCatchSourceItem();
    void pikafishing$setGiantCatchData(String itemId, double weight);
}
