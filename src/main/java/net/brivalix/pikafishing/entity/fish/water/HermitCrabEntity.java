/*
 * A CrabEntity variant with its own bucket and spawn egg items. Each instance raises its base
 * armour to 10 after the parent constructor runs, and it reuses the crab attribute set unchanged.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HermitCrabEntity extends CrabEntity {
    public HermitCrabEntity(EntityType<? extends HermitCrabEntity> entityType, Level level) {
        super(entityType, level);
        // The null check skips the armour change if the attribute is absent. This per-instance
        // value replaces whatever base armour the crab attributes set.
        if (this.getAttribute(Attributes.ARMOR) != null) {
            this.getAttribute(Attributes.ARMOR).setBaseValue(10.0D);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return CrabEntity.createAttributes();
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("hermit_crab_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("hermit_crab_spawn_egg"));
    }
}
