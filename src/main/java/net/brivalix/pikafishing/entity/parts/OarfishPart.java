package net.brivalix.pikafishing.entity.parts;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * Sub-part of the oarfish. All parts delegate interaction,
 * damage and pick results to the parent fish, so the body feels like one
 * mob while the hitbox is spread over these invisible parts.
 */
public class OarfishPart extends PartEntity<Entity> {
    /** How far ahead of the parent center this part sits along its facing (blocks, unscaled). */
    private final float forwardOffset;
    /** Unscaled (size 1.0) hitbox dimensions. */
    private final EntityDimensions baseSize;
    /**
     * Starting as NaN makes the first scale comparison always differ, so the dimensions are
     * refreshed on the first placement.
     */
    private float appliedScale = Float.NaN;
    private boolean positioned;

    public OarfishPart(Entity owner, float forwardOffset, float width, float height) {
        super(owner);
        this.forwardOffset = forwardOffset;
        this.baseSize = EntityDimensions.scalable(width, height);
        followOwner(owner);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public boolean shouldBeSaved() {
        // Parts are never written to disk.
        return false;
    }

    // Interaction goes through the parent.
    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public ItemStack getPickResult() {
        return getParent().getPickResult();
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return getParent().interact(player, hand);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        var owner = getParent();
        // The part's own invulnerability is checked first. If it holds, the owner is never hurt.
        return !isInvulnerableTo(source) && owner.hurt(source, amount);
    }

    @Override
    public boolean is(Entity entity) {
        // Equality checks treat a part and its parent as the same entity.
        return this == entity || getParent() == entity;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // For example, a 0.90 wide part at scale 2.0 becomes 1.80 wide.
        return baseSize.scale(ownerScale());
    }

    /** The parent entity's current visual scale. */
    private float ownerScale() {
        Entity owner = getParent();
        // Only giant catches scale. Every other owner uses 1.0.
        if (owner instanceof GiantCatchEntity giant && giant.pikafishing$isGiantCatch()) {
            return FishWeightCalculator.getGiantVisualScale(giant);
        }
        return 1.0F;
    }

    /**
     * This recomputes the part's place from the owner's position and yaw. Dimensions are refreshed
     * only when the scale changes.
     */
    void followOwner(Entity owner) {
        float scale = ownerScale();
        if (scale != appliedScale) {
            appliedScale = scale;
            refreshDimensions();
        }

        double offset = forwardOffset * scale;
        // Always 0, so the part shares the owner's Y.
        double drop = 0.0D * scale;
        float yaw = owner.getYRot() * Mth.DEG_TO_RAD;
        double x = owner.getX() - Mth.sin(yaw) * offset;
        double y = owner.getY() + drop;
        // At yaw 0, sin is 0 and cos is 1, so a 2.15 offset lands 2.15 blocks toward +Z. At yaw 90
        // it lands 2.15 blocks toward −X.
        double z = owner.getZ() + Mth.cos(yaw) * offset;

        // Keep the parts at the right place on the very first frame (no
        // teleport interpolation from the vanilla default 0,0).
        if (positioned) {
            // Previous positions come from the owner's previous position and yaw. This keeps the
            // part's interpolation in step with the owner's.
            float oldYaw = owner.yRotO * Mth.DEG_TO_RAD;
            double oldX = owner.xOld - Mth.sin(oldYaw) * offset;
            double oldY = owner.yOld + drop;
            double oldZ = owner.zOld + Mth.cos(oldYaw) * offset;
            this.xo = oldX;
            this.yo = oldY;
            this.zo = oldZ;
            this.xOld = oldX;
            this.yOld = oldY;
            this.zOld = oldZ;
        } else {
            positioned = true;
            this.xOld = this.xo = x;
            this.yOld = this.yo = y;
            this.zOld = this.zo = z;
        }
        setPos(x, y, z);
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
        // Previous rotations are copied so rendering interpolates the part's rotation the same way
        // as the owner's.
        this.yRotO = owner.yRotO;
        this.xRotO = owner.xRotO;
    }
}
