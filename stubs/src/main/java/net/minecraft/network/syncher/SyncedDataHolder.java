// Plain stand-in for Minecraft's SyncedDataHolder (net.minecraft.network.syncher.SyncedDataHolder).
package net.minecraft.network.syncher;

import java.util.List;

/** What owns synched data (an entity); told when a value changes. */
public interface SyncedDataHolder {
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    default void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }
}
