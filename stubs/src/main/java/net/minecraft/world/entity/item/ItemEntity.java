// Plain stand-in for Minecraft's ItemEntity (net.minecraft.world.entity.item.ItemEntity).
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item lying in the world: its stack, pickup delay, age and thrower. */
public class ItemEntity extends Entity {
    public static final int LIFETIME = 6000;
    private int age;
    private int pickupDelay;
    private int health = 5;
    @Nullable
    private UUID thrower;
    @Nullable
    private Entity cachedThrower;
    @Nullable
    private UUID target;
    public final float bobOffs;
    public int lifespan = LIFETIME;
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        this.bobOffs = this.random.nextFloat() * (float) Math.PI * 2.0F;
        this.setYRot(this.random.nextFloat() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0.0D, 0.0D, 0.0D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        this.setPos(x, y, z);
        this.setDeltaMovement(dx, dy, dz);
        this.setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    @Override
    public Component getName() {
        return hasCustomName() ? getCustomName() : Component.translatable(getItem().getDescriptionId());
    }

    @Override
    public void tick() {
        // Only the pickup delay, age and removal are handled here; Minecraft also moves the item
        // and merges it with nearby stacks.
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) {
            pickupDelay--;
        }
        if (age != -32768) {
            age++;
        }
        if (getItem().isEmpty() || (level() != null && !level().isClientSide && age >= lifespan)) {
            discard();
        }
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    public void setNoPickUpDelay() {
        this.pickupDelay = 0;
    }

    public void setNeverPickUp() {
        this.pickupDelay = 32767;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public boolean hasPickUpDelay() {
        return pickupDelay > 0;
    }

    public void setUnlimitedLifetime() {
        this.age = -32768;
    }

    public void setExtendedLifetime() {
        this.age = -6000;
    }

    public void makeFakeItem() {
        setNeverPickUp();
        this.age = lifespan - 1;
    }

    public int getAge() {
        return age;
    }

    public void setThrower(@Nullable Entity thrower) {
        this.cachedThrower = thrower;
        this.thrower = thrower == null ? null : thrower.getUUID();
    }

    @Nullable
    public Entity getOwner() {
        // Only the entity given to setThrower comes back, so after loading this is null; Minecraft
        // looks the saved UUID up in the level.
        return cachedThrower;
    }

    public void setTarget(@Nullable UUID target) {
        this.target = target;
    }

    @Nullable
    public UUID getTarget() {
        return target;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Only invulnerability is checked here; Minecraft also spares nether stars from explosions
        // and items that the damage source cannot hurt.
        if (isInvulnerableTo(source)) {
            return false;
        }
        health = (int) (health - amount);
        if (health <= 0) {
            getItem().getItem().onDestroyed(this);
            discard();
        }
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Health", (short) health);
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) {
            tag.putUUID("Thrower", thrower);
        }
        if (target != null) {
            tag.putUUID("Owner", target);
        }
        if (!getItem().isEmpty()) {
            tag.put("Item", getItem().save(level().registryAccess()));
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.health = tag.getShort("Health");
        this.age = tag.getShort("Age");
        if (tag.contains("PickupDelay")) {
            this.pickupDelay = tag.getShort("PickupDelay");
        }
        if (tag.hasUUID("Thrower")) {
            this.thrower = tag.getUUID("Thrower");
        }
        if (tag.hasUUID("Owner")) {
            this.target = tag.getUUID("Owner");
        }
        if (tag.contains("Item", 10)) {
            setItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item")));
        } else {
            setItem(ItemStack.EMPTY);
        }
        if (getItem().isEmpty()) {
            discard();
        }
    }
}
