// Plain stand-in for Minecraft's EnderDragonPhase (net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase).
package net.minecraft.world.entity.boss.enderdragon.phases;

/** A kind of dragon phase. */
public final class EnderDragonPhase<T extends DragonPhaseInstance> {
    /**
     * Only four of Minecraft's dragon phases exist here, each with Minecraft's id.
     */
    public static final EnderDragonPhase<DragonPhaseInstance> HOLDING_PATTERN = new EnderDragonPhase<>(0, "HoldingPattern");
    public static final EnderDragonPhase<DragonPhaseInstance> LANDING = new EnderDragonPhase<>(3, "Landing");
    public static final EnderDragonPhase<DragonPhaseInstance> DYING = new EnderDragonPhase<>(9, "Dying");
    public static final EnderDragonPhase<DragonPhaseInstance> HOVERING = new EnderDragonPhase<>(10, "Hover");

    private final int id;
    private final String name;

    private EnderDragonPhase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name + " (#" + id + ")";
    }
}
