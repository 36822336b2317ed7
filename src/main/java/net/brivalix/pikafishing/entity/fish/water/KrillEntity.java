package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Krill: a brine shrimp in all but its animations, bucket and spawn egg. It swims slower than a
 * squid and keeps below the surface.
 */
public class KrillEntity extends BrineShrimpEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.krill.idle");
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop("animation.krill.swim");

    public KrillEntity(EntityType<? extends KrillEntity> type, Level level) {
        super(type, level);
    }

    /**
     * As the brine shrimp's: both controllers loop unconditionally and play at once.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "idle", 0, state -> state.setAndContinue(IDLE)));
        controllers.add(new AnimationController<>(this, "swim", 0, state -> state.setAndContinue(SWIM)));
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("krill_bucket"));
    }

    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("krill_spawn_egg"));
    }
}
