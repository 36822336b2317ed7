/*
 * Inspects what the player holds and how a cast hook moves, for the fishing code to use. It finds
 * a fishing rod or a special rod in the main hand first and then the offhand, checks a rod's
 * active tackles, and identifies the mod's own hook type. `tryHookEnderDragon` lets a hook
 * carrying the one-shot ender tackle latch onto an Ender Dragon part it passed through this tick.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.brivalix.pikafishing.mixin.FishingHookAccessor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class FishingRodSupport {
    private FishingRodSupport() {
    }

    /**
     * An empty stack returns false without reading its tackles.
     */
    static boolean hasCryogenicFishHook(ItemStack rodStack) {
        return !rodStack.isEmpty() && FishingToolUtil.hasCryogenicFishHook(FishingToolUtil.getActiveTackles(rodStack));
    }

    public static void tryHookEnderDragon(ServerPlayer player, FishingHook fishingHook, ItemStack rodStack) {
        // Only a live, still-unattached hook whose rod has the one-shot ender tackle may latch on.
        if (fishingHook.isRemoved()
                || fishingHook.getHookedIn() != null
                || !FishingToolUtil.hasOneShotEnderHook(FishingToolUtil.getActiveTackles(rodStack))) {
            return;
        }

        // Sweep the hook's movement this tick against each dragon part's bounding box
        Vec3 previousPosition = new Vec3(fishingHook.xo, fishingHook.yo, fishingHook.zo);
        Vec3 currentPosition = fishingHook.position();
        // A hook that moved less than 0.001 blocks (squared distance 1e-6) has no segment to
        // sweep.
        if (previousPosition.distanceToSqr(currentPosition) < 1.0E-6D) {
            return;
        }

        // The search box is widened by 16 blocks so a dragon is found even when its own box lies
        // outside the swept segment while one of its parts crosses it.
        AABB searchBox = new AABB(previousPosition, currentPosition).inflate(16.0D);
        for (EnderDragon dragon : player.level().getEntitiesOfClass(EnderDragon.class, searchBox, Entity::isAlive)) {
            for (EnderDragonPart part : dragon.getSubEntities()) {
                // Each part's box is grown by the hook's pick radius before the segment test; the
                // first part hit becomes the hooked entity, and the search ends there.
                if (part.getBoundingBox().inflate(fishingHook.getPickRadius()).clip(previousPosition, currentPosition).isPresent()) {
                    ((FishingHookAccessor) fishingHook).pikafishing$setHookedEntity(part);
                    return;
                }
            }
        }
    }

    /**
     * Returns null, not an empty stack, when neither hand holds a `FishingRodItem`, so callers
     * must null-check.
     */
    public static ItemStack getHeldFishingRod(Player player) {
        ItemStack heldItem = player.getMainHandItem();
        if (heldItem.getItem() instanceof FishingRodItem) {
            return heldItem;
        }

        ItemStack offhandItem = player.getOffhandItem();
        if (offhandItem.getItem() instanceof FishingRodItem) {
            return offhandItem;
        }

        return null;
    }

    /**
     * Same hand order as `getHeldFishingRod`, but it returns `ItemStack.EMPTY` when no special rod
     * is held.
     */
    static ItemStack getSpecialRod(Player player) {
        ItemStack heldItem = player.getMainHandItem();
        if (isSpecialRod(heldItem)) {
            return heldItem;
        }

        ItemStack offhandItem = player.getOffhandItem();
        if (isSpecialRod(offhandItem)) {
            return offhandItem;
        }

        return ItemStack.EMPTY;
    }

    public static boolean isSpecialRod(ItemStack itemStack) {
        return itemStack.getItem() instanceof ISpecialFishingRod;
    }

    public static boolean isPikafishingHook(FishingHook fishingHook) {
        return fishingHook instanceof FluidFishingHookEntity;
    }
}
