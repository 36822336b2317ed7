package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Beach crab built on the crayfish: it keeps the crayfish's walking, bucket and claw attack, but
 * lives on land, so it leaves water instead of seeking it. Sand and hermit crabs extend it.
 */
public class CrabEntity extends CrayfishEntity {
    /**
     * Shared by every crab type; the names must match crab.animation.json.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.crab.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.crab.walk");

    public CrabEntity(EntityType<? extends CrabEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Sturdier and quicker than the crayfish, with armor 6 (hermit crabs raise it to 10).
     */
    public static AttributeSupplier.Builder createAttributes() {
        return WaterAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.ARMOR, 6.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    @Override
    public boolean shouldEnterWater() {
        return false;
    }

    @Override
    public boolean shouldLeaveWater() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Idle loops all the time. Movement blends over 2 ticks and stops when not walking, which
        // leaves idle alone.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
        controllers.add(new AnimationController<>(this, "movement", 2, state ->
                isWalkAnimationActive() ? state.setAndContinue(WALK) : PlayState.STOP));
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("crab_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("crab_spawn_egg"));
    }
}
