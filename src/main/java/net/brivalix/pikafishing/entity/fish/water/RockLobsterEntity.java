/*
 * Defines a crayfish variant with its own GeckoLib animations and a lower health. It registers
 * with the crayfish attribute set, then overwrites the maximum and current health of each instance
 * in its constructor. Its two animation controllers run side by side: one always loops idle, and
 * the other adds the walk loop only while isWalkAnimationActive holds.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class RockLobsterEntity extends CrayfishEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.rock_lobster.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.rock_lobster.walk");

    public RockLobsterEntity(EntityType<? extends RockLobsterEntity> type, Level level) {
        super(type, level);
        // If the type has no maximum-health attribute, getAttribute returns null and both writes
        // are skipped. Setting health after the base value means a new lobster starts at 8 health
        // rather than at the crayfish value.
        if (this.getAttribute(Attributes.MAX_HEALTH) != null) {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(8.0);
            this.setHealth(8.0F);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return CrayfishEntity.createAttributes();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
        // Uses a 2-tick transition. Returning STOP while the lobster is not walking halts only
        // this controller and leaves the idle loop running.
        controllers.add(new AnimationController<>(this, "movement", 2, state ->
                isWalkAnimationActive() ? state.setAndContinue(WALK) : PlayState.STOP));
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("rock_lobster_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("rock_lobster_spawn_egg"));
    }
}
