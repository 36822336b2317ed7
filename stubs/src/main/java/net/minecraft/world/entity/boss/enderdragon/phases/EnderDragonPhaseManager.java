// Plain stand-in for Minecraft's EnderDragonPhaseManager (net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager).
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/** Holds the dragon's current phase. */
public class EnderDragonPhaseManager {
    private final EnderDragon dragon;
    private EnderDragonPhase<?> phase = EnderDragonPhase.HOVERING;
    private final DragonPhaseInstance current = () -> this.phase;

    public EnderDragonPhaseManager(EnderDragon dragon) {
        this.dragon = dragon;
    }

    public void setPhase(EnderDragonPhase<?> phase) {
        // Only stores it; Minecraft also ends and begins phase instances.
        this.phase = phase;
    }

    public DragonPhaseInstance getCurrentPhase() {
        return current;
    }
}
