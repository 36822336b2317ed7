// Plain stand-in for Minecraft's Squid (net.minecraft.world.entity.animal.Squid).
package net.minecraft.world.entity.animal;

import net.brivalix.pikafishing.mixin.SquidInkAccessor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * The squid. The mod's SquidInkAccessor mixin exposes spawnInk(); this stand-in implements it
 * plainly (spawning ink is a particle and sound effect, so it does nothing here).
 */
public class Squid extends WaterAnimal implements SquidInkAccessor {
    public float xBodyRot;
    public float xBodyRotO;
    public float zBodyRot;
    public float zBodyRotO;
    public float tentacleMovement;
    public float oldTentacleMovement;
    public float tentacleAngle;
    public float oldTentacleAngle;

    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0D);
    }

    protected SoundEvent getSquirtSound() {
        return SoundEvents.SQUID_SQUIRT;
    }

    protected void spawnInk() {
        this.playSound(getSquirtSound(), 1.0F, 1.0F);
    }

    @Override
    public void pikafishing$spawnInk() {
        this.spawnInk();
    }

    public void setMovementVector(float x, float y, float z) {
    }

    public boolean hasMovementVector() {
        return false;
    }
}
