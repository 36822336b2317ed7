// Plain stand-in for Minecraft's FishingHook (net.minecraft.world.entity.projectile.FishingHook).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.mixin.FishingHookAccessor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The fishing bobber: its owner, the entity it hooked and its luck and lure. The mod's
 * FishingHookAccessor mixin exposes hookedIn, openWater, setHookedEntity and pullEntity; this
 * stand-in implements it plainly on its own fields. No bobbing or biting is simulated.
 */
public class FishingHook extends Projectile implements FishingHookAccessor {
    private static final EntityDataAccessor<Integer> DATA_HOOKED_ENTITY = SynchedEntityData.defineId(FishingHook.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_BITING = SynchedEntityData.defineId(FishingHook.class, EntityDataSerializers.BOOLEAN);
    @Nullable
    private Entity hookedIn;
    private boolean openWater = true;
    private final int luck;
    private final int lureSpeed;
    private boolean biting;

    private FishingHook(EntityType<? extends FishingHook> type, Level level, int luck, int lureSpeed) {
        super(type, level);
        this.luck = Math.max(0, luck);
        this.lureSpeed = Math.max(0, lureSpeed);
    }

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        this(type, level, 0, 0);
    }

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level, luck, lureSpeed);
        this.setOwner(player);
        float xRot = player.getXRot();
        float yRot = player.getYRot();
        float cosY = Mth.cos(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        float sinY = Mth.sin(-yRot * ((float) Math.PI / 180F) - (float) Math.PI);
        // Only places the hook beside the eyes; no launch motion is set, unlike the game, which
        // throws it along the player's look.
        this.moveTo(player.getX() - sinY * 0.3D, player.getEyeY(), player.getZ() - cosY * 0.3D, yRot, xRot);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HOOKED_ENTITY, 0);
        builder.define(DATA_BITING, false);
    }

    /** Setting a player owner makes this its current hook, as casting does. */
    @Override
    public void setOwner(@Nullable Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player player) {
            player.fishing = this;
        }
    }

    @Nullable
    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }

    @Nullable
    public Entity getHookedIn() {
        return hookedIn;
    }

    private void setHookedEntity(@Nullable Entity entity) {
        this.hookedIn = entity;
        this.entityData.set(DATA_HOOKED_ENTITY, entity == null ? 0 : entity.getId() + 1);
    }

    public boolean isOpenWaterFishing() {
        return openWater;
    }

    public int getLuck() {
        return luck;
    }

    public int getLureSpeed() {
        return lureSpeed;
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) || target.isAlive() && target instanceof net.minecraft.world.entity.item.ItemEntity;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level() != null && !level().isClientSide) {
            setHookedEntity(result.getEntity());
        }
    }

    /** Reels in: pulls a hooked entity toward the owner and removes the hook; gives the rod damage. */
    public int retrieve(ItemStack stack) {
        Player player = getPlayerOwner();
        if (level() == null || level().isClientSide || player == null) {
            return 0;
        }
        int damage = 0;
        // Only the hooked-entity case is handled; the game also rolls fishing loot on a bite and
        // returns 2 when the hook is on the ground.
        if (hookedIn != null) {
            pullEntity(hookedIn);
            damage = hookedIn instanceof net.minecraft.world.entity.item.ItemEntity ? 3 : 5;
        }
        this.discard();
        return damage;
    }

    protected void pullEntity(Entity entity) {
        Entity owner = getOwner();
        if (owner != null) {
            Vec3 pull = new Vec3(owner.getX() - getX(), owner.getY() - getY(), owner.getZ() - getZ()).scale(0.1D);
            entity.setDeltaMovement(entity.getDeltaMovement().add(pull));
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        Player player = getPlayerOwner();
        if (player != null && player.fishing == this) {
            player.fishing = null;
        }
        super.remove(reason);
    }

    @Override
    public boolean canChangeDimensions(Level from, Level to) {
        return false;
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    // --- FishingHookAccessor (added by the mod's mixin) ---

    @Override
    public void pikafishing$setHookedIn(Entity target) {
        this.hookedIn = target;
    }

    @Override
    public void pikafishing$setHookedEntity(Entity target) {
        this.setHookedEntity(target);
    }

    @Override
    public void pikafishing$pullEntity(Entity target) {
        this.pullEntity(target);
    }

    @Override
    public void pikafishing$setOpenWater(boolean openWater) {
        this.openWater = openWater;
    }
}
