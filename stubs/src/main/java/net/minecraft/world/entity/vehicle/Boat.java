// Plain stand-in for Minecraft's Boat (net.minecraft.world.entity.vehicle.Boat).
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A boat; its controlling passenger is its first living passenger. */
public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    @Nullable
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    protected void controlBoat() {
    }
}
