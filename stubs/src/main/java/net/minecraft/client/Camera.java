// Plain stand-in for Minecraft's Camera (net.minecraft.client.Camera).
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

/** Position and angles of the view, in plain fields. */
public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private Entity entity;
    private final Quaternionf rotation = new Quaternionf();
    private FogType fluidInCamera = FogType.NONE;

    public Vec3 getPosition() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        this.rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public boolean isInitialized() {
        return entity != null;
    }

    public FogType getFluidInCamera() {
        return fluidInCamera;
    }

    public void setFluidInCamera(FogType fluidInCamera) {
        this.fluidInCamera = fluidInCamera;
    }

    public NearPlane getNearPlane() {
        // Always the same fixed plane whatever the rotation; the real camera derives it from its
        // rotation and the field of view.
        return new NearPlane(Vec3.ZERO, new Vec3(-1.0, 0.0, 0.0), new Vec3(0.0, 1.0, 0.0));
    }

    public static class NearPlane {
        private final Vec3 forward;
        private final Vec3 left;
        private final Vec3 up;

        NearPlane(Vec3 forward, Vec3 left, Vec3 up) {
            this.forward = forward;
            this.left = left;
            this.up = up;
        }

        public Vec3 getPointOnPlane(float leftScale, float upScale) {
            return forward.add(up.scale(upScale)).subtract(left.scale(leftScale));
        }
    }
}
