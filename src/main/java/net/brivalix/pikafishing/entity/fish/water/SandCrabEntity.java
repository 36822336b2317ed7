/*
 * Defines a crab variant that inherits its behaviour from CrabEntity and registers with the same
 * attribute set through createAttributes. It differs only in its bucket and spawn-egg items, which
 * are resolved by registry name into new stacks.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.RawAnimation;

public class SandCrabEntity extends CrabEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.crab.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.crab.walk");

    public SandCrabEntity(EntityType<? extends SandCrabEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Delegating keeps the registered attributes identical to the base crab's.
        return CrabEntity.createAttributes();
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // Returns a fresh single-item stack of the sand crab bucket on each call.
        return new ItemStack(ModItems.get("sand_crab_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("sand_crab_spawn_egg"));
    }
}
