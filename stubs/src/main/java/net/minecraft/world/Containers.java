// Plain stand-in for Minecraft's Containers (net.minecraft.world.Containers).
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.getItem(i));
        }
    }

    public static void dropContents(Level level, Entity entity, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            dropItemStack(level, entity.getX(), entity.getY(), entity.getZ(), container.getItem(i));
        }
    }

    public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
        }
    }

    /** Puts the whole stack into the level as one item entity (no scatter, no motion). */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        // This adds 0.5 to unfloored coordinates, so drops from an entity land half a block off,
        // while Minecraft floors first and then picks a random point in that block.
        ItemEntity entity = new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.split(stack.getCount()));
        level.addFreshEntity(entity);
    }
}
