// Plain stand-in for Minecraft's SlotAccess (net.minecraft.world.entity.SlotAccess).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/** Read and write access to one item slot. */
public interface SlotAccess {
    SlotAccess NULL = new SlotAccess() {
        @Override
        public ItemStack get() {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean set(ItemStack stack) {
            return false;
        }
    };

    ItemStack get();

    boolean set(ItemStack stack);

    static SlotAccess of(java.util.function.Supplier<ItemStack> getter, java.util.function.Consumer<ItemStack> setter) {
        return new SlotAccess() {
            @Override
            public ItemStack get() {
                return getter.get();
            }

            @Override
            public boolean set(ItemStack stack) {
                setter.accept(stack);
                return true;
            }
        };
    }

    static SlotAccess forContainer(net.minecraft.world.Container container, int slot) {
        return of(() -> container.getItem(slot), stack -> container.setItem(slot, stack));
    }
}
