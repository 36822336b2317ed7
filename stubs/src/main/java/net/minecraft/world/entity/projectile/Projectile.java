// Plain stand-in for Minecraft's Projectile (net.minecraft.world.entity.projectile.Projectile).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A projectile: its owner and what it does when it hits something. */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public Entity getOwner() {
        // Returns only the cached entity; the game also looks the owner up by ownerUUID, so after
        // loading it is null here.
        return cachedOwner;
    }

    public boolean ownedBy(Entity entity) {
        return entity != null && entity.getUUID().equals(ownerUUID);
    }

    @Override
    public void tick() {
        // leftOwner is never set by ticking here; the game sets it once clear of the owner.
        if (!hasBeenShot) {
            hasBeenShot = true;
        }
        super.tick();
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // Inaccuracy is ignored; the game adds random spread scaled by it.
        Vec3 motion = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(motion);
        updateRotation();
    }

    protected void updateRotation() {
        Vec3 motion = getDeltaMovement();
        double h = motion.horizontalDistance();
        setXRot((float) (Math.atan2(motion.y, h) * (180.0D / Math.PI)));
        setYRot((float) (Math.atan2(motion.x, motion.z) * (180.0D / Math.PI)));
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) {
            return false;
        }
        Entity owner = getOwner();
        return owner == null || leftOwner || !owner.isPassengerOfSameVehicle(target);
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
        if (leftOwner) {
            tag.putBoolean("LeftOwner", true);
        }
        tag.putBoolean("HasBeenShot", hasBeenShot);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            this.ownerUUID = tag.getUUID("Owner");
        }
        this.leftOwner = tag.getBoolean("LeftOwner");
        this.hasBeenShot = tag.getBoolean("HasBeenShot");
    }
}
