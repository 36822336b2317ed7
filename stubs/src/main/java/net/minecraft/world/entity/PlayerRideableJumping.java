// Plain stand-in for Minecraft's PlayerRideableJumping (net.minecraft.world.entity.PlayerRideableJumping).
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void onPlayerJump(int jumpPower);

    boolean canJump();

    void handleStartJump(int jumpPower);

    void handleStopJump();
}
