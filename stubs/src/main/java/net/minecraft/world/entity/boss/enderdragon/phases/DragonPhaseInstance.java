// Plain stand-in for Minecraft's DragonPhaseInstance (net.minecraft.world.entity.boss.enderdragon.phases.DragonPhaseInstance).
package net.minecraft.world.entity.boss.enderdragon.phases;

/** The running phase of the dragon. */
public interface DragonPhaseInstance {
    EnderDragonPhase<? extends DragonPhaseInstance> getPhase();
}
