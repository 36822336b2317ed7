// Plain stand-in for Minecraft's DefaultDispenseItemBehavior (net.minecraft.core.dispenser.DefaultDispenseItemBehavior).
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

// Dispenses by dropping one item of the stack in front of the dispenser.
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        ItemStack result = execute(source, stack);
        playSound(source);
        return result;
    }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        ItemStack one = stack.split(1);
        spawnItem(source.level(), one, 6, facing, source);
        return stack;
    }

    // Puts the stack as an item entity one block in front of the dispenser.
    public static void spawnItem(Level level, ItemStack stack, int speed, Direction facing, BlockSource source) {
        double x = source.pos().getX() + 0.5 + facing.getStepX() * 0.7;
        double y = source.pos().getY() + 0.5 + facing.getStepY() * 0.7 - 0.15;
        double z = source.pos().getZ() + 0.5 + facing.getStepZ() * 0.7;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    protected void playSound(BlockSource source) {
    }
}
