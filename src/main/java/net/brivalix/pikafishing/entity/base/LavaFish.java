/*
 * Fish that treat lava and molten purple water as their home fluid. isInWater counts water, lava
 * or molten purple water, so the fish's swimming behaviour works in all three. Breathing is
 * allowed only in lava or molten purple water, and ordinary water deals drowning damage every tick
 * on the server. Capture uses a molten purple water bucket: the bucket stores the default fish
 * data plus giant-catch data, and loadFromBucketTag restores both when the fish is released.
 */
package net.brivalix.pikafishing.entity.base;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModFluids;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForgeMod;

/**
 * Shared behaviour for molten-water fish variants that stay submerged in lava and molten purple water.
 */
public abstract class LavaFish extends AbstractFish {
    public LavaFish(final EntityType<? extends AbstractFish> entityType, final Level level) {
        super(entityType, level);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean isInWater() {
        return super.isInWater()
                || this.getFluidTypeHeight(NeoForgeMod.LAVA_TYPE.value()) > 0.0D
                || this.getFluidTypeHeight(ModFluids.MOLTEN_PURPLE_WATER_TYPE.get()) > 0.0D;
    }

    @Override
    public void aiStep() {
        // Runs only on the server, on every AI step, and independently of air supply, so standing
        // in ordinary water costs 1 health per tick even with full air.
        if (!this.level().isClientSide && this.getFluidTypeHeight(NeoForgeMod.WATER_TYPE.value()) > 0.0D) {
            this.hurt(this.damageSources().drown(), 1.0F);
        }

        super.aiStep();
    }

    /**
     * Air only drains outside lava and molten purple water. It falls by one per call until it hits
     * exactly -20, then resets to 0 and deals 2 damage. Once air runs out, that means 2 damage
     * every 20 calls.
     */
    @Override
    protected void handleAirSupply(final int airSupply) {
        if (this.isAlive() && !this.canBreathe()) {
            this.setAirSupply(airSupply - 1);
            if (this.getAirSupply() == -20) {
                this.setAirSupply(0);
                this.hurt(this.damageSources().drown(), 2.0F);
            }
        } else {
            // Reached while breathing or when not alive; either way air is refilled to the
            // maximum.
            this.setAirSupply(this.getMaxAirSupply());
        }
    }

    /**
     * Unlike isInWater, this leaves out plain water, so a fish in water counts as swimming but
     * still suffocates.
     */
    private boolean canBreathe() {
        return this.getFluidTypeHeight(NeoForgeMod.LAVA_TYPE.value()) > 0.0D
                || this.getFluidTypeHeight(ModFluids.MOLTEN_PURPLE_WATER_TYPE.get()) > 0.0D;
    }

    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        final ItemStack heldItem = player.getItemInHand(hand);

        // Only this bucket captures the fish; any other held item falls through to the default
        // interaction.
        if (heldItem.is(ModItems.get("molten_purple_water_bucket")) && this.isAlive()) {
            this.playSound(this.getPickupSound(), 1.0F, 1.0F);
            final ItemStack fishBucket = this.getBucketItemStack();
            this.saveToBucketTag(fishBucket);
            // Giant-catch data is written to the same stack after the default bucket data, so
            // loadFromBucketTag can read both back.
            GiantCatchBucketData.save(this, fishBucket);
            // createFilledResult uses up one held bucket and hands back the filled one. In
            // creative mode it keeps the held item and adds the filled bucket to the inventory.
            player.setItemInHand(hand, ItemUtils.createFilledResult(heldItem, player, fishBucket, false));
            if (!this.level().isClientSide) {
                // The advancement trigger needs a ServerPlayer, so it fires on the server only.
                CriteriaTriggers.FILLED_BUCKET.trigger((ServerPlayer) player, fishBucket);
            }
            this.discard();
            // Returns success on the client so the hand swings, and consume on the server.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public void loadFromBucketTag(final CompoundTag tag) {
        super.loadFromBucketTag(tag);
        // Restores a giant catch released from a bucket.
        GiantCatchBucketData.load(this, tag);
    }
}
