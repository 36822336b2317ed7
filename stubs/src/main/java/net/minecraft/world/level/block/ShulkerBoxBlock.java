// Plain stand-in for Minecraft's ShulkerBoxBlock (net.minecraft.world.level.block.ShulkerBoxBlock).
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends BaseEntityBlock {
    public ShulkerBoxBlock(Properties properties) {
        super(properties);
    }
}
