/*
 * Keeps one copied item stack on a plaque block, saves it to NBT and sends it to clients through
 * the block-entity update packet. When the stack is a tropical fish and the level is a server
 * level, a fish is created in memory to roll a random Variant. That Variant is stored beside the
 * stack so clients draw the same pattern. getRenderBoundingBox widens the render box around
 * entity-mode display rules so it holds the scaled specimen.
 */
package net.brivalix.pikafishing.block.entity;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.config.SpecimenConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.brivalix.pikafishing.specimen.SpecimenEntityDimensions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class AbstractItemPlaqueBlockEntity extends BlockEntity {
    private static final String DISPLAYED_TAG = "Displayed";
    private static final String SPECIMEN_ENTITY_TAG = "SpecimenEntityTag";

    /**
     * Never null: ItemStack.EMPTY means an empty plaque, and setDisplayed stores a copy, so later
     * changes to the caller's stack don't show here.
     */
    private ItemStack displayed = ItemStack.EMPTY;
    /**
     * Holds only the Variant int of a tropical fish; null for any other item, or when built
     * without a server level.
     */
    @Nullable
    private CompoundTag specimenEntityTag;

    protected AbstractItemPlaqueBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getDisplayed() {
        return displayed;
    }

    public void setDisplayed(ItemStack displayed) {
        this.displayed = displayed.copy();
        // Rebuilt on every call, so setting the same fish again rolls a new variant.
        this.specimenEntityTag = createSpecimenEntityTag(this.displayed);
        setChanged();
        if (level != null) {
            // On a server level this queues the block for resend, which delivers the data from
            // getUpdatePacket and getUpdateTag to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Nullable
    public CompoundTag getSpecimenEntityTag() {
        return specimenEntityTag;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (!displayed.isEmpty()) {
            tag.put(DISPLAYED_TAG, displayed.save(registries));
        }
        if (specimenEntityTag != null) {
            tag.put(SPECIMEN_ENTITY_TAG, specimenEntityTag.copy());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        CompoundTag displayedTag = tag.getCompound(DISPLAYED_TAG);
        displayed = displayedTag.isEmpty() ? ItemStack.EMPTY : ItemStack.parseOptional(registries, displayedTag);
        // A saved tag is kept as is; without one the tag is rebuilt, which gives null unless the
        // level is already a ServerLevel, as on clients or before the level is set.
        specimenEntityTag = tag.contains(SPECIMEN_ENTITY_TAG)
                ? tag.getCompound(SPECIMEN_ENTITY_TAG).copy()
                : createSpecimenEntityTag(displayed);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        if (!tag.contains(DISPLAYED_TAG)) {
            // Makes the update tag always carry a Displayed entry; an empty compound is read back
            // by loadAdditional as ItemStack.EMPTY.
            tag.put(DISPLAYED_TAG, new CompoundTag());
        }
        return tag;
    }

    @Nullable
    private CompoundTag createSpecimenEntityTag(ItemStack displayed) {
        if (!displayed.is(Items.TROPICAL_FISH) || !(level instanceof ServerLevel serverLevel)) {
            return null;
        }

        // The fish gets random spawn data from finalizeSpawn, only its Variant is copied out, and
        // the fish is never added to the level.
        TropicalFish fish = new TropicalFish(EntityType.TROPICAL_FISH, serverLevel);
        fish.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(worldPosition), MobSpawnType.NATURAL, null);
        CompoundTag fishTag = fish.saveWithoutId(new CompoundTag());
        CompoundTag renderTag = new CompoundTag();
        renderTag.putInt("Variant", fishTag.getInt("Variant"));
        return renderTag;
    }

    /**
     * Starts from the block's unit cube and adds a cube around each ENTITY rule's center. Example:
     * width 0.5, height 0.4, rule scale 1 and size scale 2 give scale 2, halfWidth 0.5, height 0.8
     * and radius sqrt(0.25+0.64+0.25)+0.25 ≈ 1.32.
     */
    public AABB getRenderBoundingBox() {
        AABB bounds = new AABB(worldPosition);
        if (level == null || !SpecimenConfig.isSpecimen(displayed.getItem())) {
            return bounds;
        }

        LivingCatchMapper.ResolvedLivingCatch caughtMob = LivingCatchMapper.resolve(displayed);
        if (caughtMob == null) {
            return bounds;
        }

        float sizeScale = FishWeightCalculator.getGiantSpecimenScale(displayed);
        for (SpecimenConfig.DisplayRule rule : SpecimenConfig.getPotentialDisplayRules(displayed.getItem())) {
            if (rule.mode() != SpecimenConfig.RenderMode.ENTITY) {
                continue;
            }

            EntityDimensions dimensions = SpecimenEntityDimensions.resolve(caughtMob.entityType(), level, specimenEntityTag);
            float scale = rule.scale() * sizeScale;
            double halfWidth = dimensions.width() * scale * 0.5D;
            double height = dimensions.height() * scale;
            // Length of the vector (halfWidth, height, halfWidth) plus 0.25 padding, used as half
            // the side of the cube.
            double radius = Math.sqrt(halfWidth * halfWidth + height * height + halfWidth * halfWidth) + 0.25D;
            double centerX = worldPosition.getX() + 0.5D + rule.offsetX();
            double centerY = worldPosition.getY() + 0.5D + rule.offsetY();
            double centerZ = worldPosition.getZ() + 0.5D + rule.offsetZ();
            bounds = bounds.minmax(new AABB(
                    centerX - radius,
                    centerY - radius,
                    centerZ - radius,
                    centerX + radius,
                    centerY + radius,
                    centerZ + radius
            ));
        }

        return bounds;
    }
}
