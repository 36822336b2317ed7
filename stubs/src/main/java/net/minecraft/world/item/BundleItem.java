// Plain stand-in for Minecraft's BundleItem (net.minecraft.world.item.BundleItem).
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canFitInsideContainerItems() {
        return false;
    }
}
