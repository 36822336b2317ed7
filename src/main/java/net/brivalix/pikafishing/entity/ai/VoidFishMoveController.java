package net.brivalix.pikafishing.entity.ai;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

/**
 * Moves a gravity-free void fish straight toward its wanted position in all three axes, turning
 * its yaw to face the way it swims.
 */
public class VoidFishMoveController extends MoveControl {
    /**
     * Below this distance the target counts as reached.
     */
    private static final double ARRIVAL_DISTANCE = 1.0D;
    private static final float MAX_TURN = 10.0F;

    private final float speedMultiplier;

    public VoidFishMoveController(Mob mob, float speedMultiplier) {
        super(mob);
        this.speedMultiplier = speedMultiplier;
    }

    @Override
    public void tick() {
        if (this.operation != MoveControl.Operation.MOVE_TO) {
            return;
        }
        Vec3 offset = new Vec3(this.wantedX - this.mob.getX(), this.wantedY - this.mob.getY(), this.wantedZ - this.mob.getZ());
        double distance = offset.length();
        if (distance < ARRIVAL_DISTANCE) {
            this.operation = MoveControl.Operation.WAIT;
            return;
        }
        // Each tick adds a push of speed * 0.05 along the direction to the target. With the 0.35
        // movement speed and air drag, the fish settles at roughly 0.2 blocks per tick.
        double speed = this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedMultiplier;
        this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(offset.scale(speed * 0.05D / distance)));
        // Yaw turns at most 10 degrees a tick toward the horizontal direction of travel.
        float targetYaw = (float) (Mth.atan2(offset.z, offset.x) * (180.0D / Math.PI)) - 90.0F;
        this.mob.setYRot(this.rotlerp(this.mob.getYRot(), targetYaw, MAX_TURN));
        this.mob.yBodyRot = this.mob.getYRot();
    }
}
