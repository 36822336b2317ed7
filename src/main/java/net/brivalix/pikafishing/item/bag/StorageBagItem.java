/*
 * Standard storage bag with a capacity of 1536 weight units, which is 24 full stacks of items that
 * stack to 64.
 */
package net.brivalix.pikafishing.item.bag;

import net.minecraft.world.item.Item;

public class StorageBagItem extends AbstractStorageBagItem {
    public static final int CAPACITY = 1536;

    public StorageBagItem(Item.Properties properties) {
        super(CAPACITY, properties);
    }
}
