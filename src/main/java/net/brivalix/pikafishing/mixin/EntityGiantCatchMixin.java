/*
 * Gives every entity giant-catch state (a flag, a weight and a source item id) and exposes it
 * through the GiantCatchEntity interface. Saving writes the three values into a mod-owned compound
 * only when the flag is set. Loading reads them back and refreshes a living entity's dimensions so
 * the size scaling takes effect. Both setters push the new state through
 * GiantCatchSyncHandler.sync.
 */
package net.brivalix.pikafishing.mixin;

import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.fishing.GiantCatchSyncHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGiantCatchMixin implements GiantCatchEntity {
    @Unique
    private static final String PIKAFISHING_ROOT_TAG = "PikaFishing";

    @Unique
    private static final String PIKAFISHING_GIANT_CATCH_TAG = "GiantCatch";

    @Unique
    private static final String PIKAFISHING_GIANT_WEIGHT_TAG = "GiantWeight";

    @Unique
    private static final String PIKAFISHING_GIANT_SOURCE_ITEM_TAG = "GiantSourceItem";

    @Unique
    private boolean pikafishing$giantCatch;

    @Unique
    private double pikafishing$giantWeight;

    /**
     * Empty means no source item; neither setter ever stores null here.
     */
    @Unique
    private String pikafishing$giantSourceItem = "";

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void pikafishing$saveGiantCatch(CompoundTag tag, CallbackInfoReturnable<CompoundTag> callback) {
        // Non-giant entities write nothing, so their saved data gains no mod key.
        if (!this.pikafishing$giantCatch) {
            return;
        }

        // An existing compound under this key is reused, so other entries already stored in it are
        // kept; otherwise a new compound is created.
        CompoundTag rootTag = tag.contains(PIKAFISHING_ROOT_TAG, 10)
                ? tag.getCompound(PIKAFISHING_ROOT_TAG)
                : new CompoundTag();
        rootTag.putBoolean(PIKAFISHING_GIANT_CATCH_TAG, true);
        rootTag.putDouble(PIKAFISHING_GIANT_WEIGHT_TAG, this.pikafishing$giantWeight);
        rootTag.putString(PIKAFISHING_GIANT_SOURCE_ITEM_TAG, this.pikafishing$giantSourceItem);
        tag.put(PIKAFISHING_ROOT_TAG, rootTag);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void pikafishing$loadGiantCatch(CompoundTag tag, CallbackInfo callback) {
        // A missing root compound or a missing flag reads as false. In that case the weight and
        // source item keep their current in-memory values rather than being cleared.
        this.pikafishing$giantCatch = tag.contains(PIKAFISHING_ROOT_TAG, 10)
                && tag.getCompound(PIKAFISHING_ROOT_TAG).getBoolean(PIKAFISHING_GIANT_CATCH_TAG);

        if (this.pikafishing$giantCatch) {
            CompoundTag rootTag = tag.getCompound(PIKAFISHING_ROOT_TAG);
            this.pikafishing$giantSourceItem = rootTag.getString(PIKAFISHING_GIANT_SOURCE_ITEM_TAG);
            this.pikafishing$giantWeight = rootTag.getDouble(PIKAFISHING_GIANT_WEIGHT_TAG);
        }

        // Recomputes the dimensions so the scaled result from LivingEntityGiantCatchMixin's
        // getDimensions hook is applied to a loaded giant.
        if (this.pikafishing$giantCatch && (Object) this instanceof LivingEntity livingEntity) {
            livingEntity.refreshDimensions();
        }
    }

    @Override
    public boolean pikafishing$isGiantCatch() {
        return this.pikafishing$giantCatch;
    }

    @Override
    public void pikafishing$setGiantCatch(boolean giantCatch) {
        this.pikafishing$giantCatch = giantCatch;
        // Clearing the flag also resets the weight to 0 and the source to empty; setting it to
        // true keeps any earlier data.
        if (!giantCatch) {
            this.pikafishing$giantWeight = 0.0D;
            this.pikafishing$giantSourceItem = "";
        }

        // Syncs on every call, even when the value did not change.
        GiantCatchSyncHandler.sync((Entity) (Object) this);
    }

    @Override
    public double pikafishing$getGiantCatchWeight() {
        return this.pikafishing$giantWeight;
    }

    @Override
    public String pikafishing$getGiantCatchSourceItem() {
        return this.pikafishing$giantSourceItem;
    }

    @Override
    public void pikafishing$setGiantCatchData(String sourceItemId, double weightKg) {
        // Always marks the entity as giant. For example, setGiantCatchData(null, 12.5) leaves the
        // flag true, the source as "" and the weight as 12.5.
        this.pikafishing$giantCatch = true;
        this.pikafishing$giantSourceItem = sourceItemId != null ? sourceItemId : "";
        this.pikafishing$giantWeight = weightKg;

        GiantCatchSyncHandler.sync((Entity) (Object) this);
    }
}
