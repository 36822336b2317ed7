/*
 * Larger, fire-resistant storage bag with capacity 3072, twice the standard bag. When dropped, its
 * item entity is replaced by an EverlastingStorageBagItemEntity that carries the same stack,
 * position, owner and motion.
 */
package net.brivalix.pikafishing.item.bag;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.misc.EverlastingStorageBagItemEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class VoidStorageBagItem extends AbstractStorageBagItem {
    public static final int CAPACITY = 3072;

    public VoidStorageBagItem(Item.Properties properties) {
        super(CAPACITY, properties.fireResistant());
    }

    @Override
    public boolean hasCustomEntity(ItemStack stack) {
        // Always true, so every dropped stack goes through createEntity.
        return true;
    }

    @Nullable
    @Override
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        // Only an ItemEntity location is replaced; otherwise, or when the entity type creates
        // nothing, null is returned.
        if (!(location instanceof ItemEntity itemEntity)) {
            return null;
        }

        EverlastingStorageBagItemEntity entity = ModEntityTypes.EVERLASTING_STORAGE_BAG_ITEM.get().create(level);
        if (entity == null) {
            return null;
        }

        entity.setPos(itemEntity.getX(), itemEntity.getY(), itemEntity.getZ());
        entity.setItem(stack);
        // 20 ticks must pass before the new entity can be picked up.
        entity.setPickUpDelay(20);
        entity.setThrower(itemEntity.getOwner());
        entity.setDeltaMovement(itemEntity.getDeltaMovement());
        return entity;
    }
}
