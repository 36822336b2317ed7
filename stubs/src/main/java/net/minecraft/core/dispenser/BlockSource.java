// Plain stand-in for Minecraft's BlockSource (net.minecraft.core.dispenser.BlockSource).
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// The dispenser that dispenses: its level, position and block state.
public record BlockSource(ServerLevel level, BlockPos pos, BlockState state) {
    public Vec3 center() {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
