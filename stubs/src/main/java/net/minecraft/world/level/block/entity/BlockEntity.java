// Plain stand-in for Minecraft's BlockEntity (net.minecraft.world.level.block.entity.BlockEntity).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept at one block position: type, position, state, level, and what subclasses save. */
public class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;
    private CompoundTag persistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("NeoForgeData")) {
            this.persistentData = tag.getCompound("NeoForgeData").copy();
        }
        // Vanilla also reads stored data components from the tag's components entry, and none are
        // kept here.
        loadAdditional(tag, registries);
    }

    public final void loadCustomOnly(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Vanilla also writes the stored components, while this class keeps none.
        saveAdditional(tag, registries);
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        return tag;
    }

    public final CompoundTag saveWithId(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        ResourceLocation id = BlockEntityType.getKey(type);
        // A type with no registry key just leaves out id here, where vanilla throws.
        if (id != null) {
            tag.putString("id", id.toString());
        }
        return tag;
    }

    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithId(registries);
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /**
     * Does nothing here, while vanilla marks the chunk as needing a save and updates neighbouring
     * comparators.
     */
    public void setChanged() {
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public void onLoad() {
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    /** Reads the components an item carries into this block entity (as placing the item does). */
    public final void applyComponentsFromItemStack(net.minecraft.world.item.ItemStack stack) {
        applyImplicitComponents(new DataComponentInput() {
            @Nullable
            @Override
            public <T> T get(DataComponentType<T> type) {
                return stack.get(type);
            }

            @Override
            public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
                return stack.getOrDefault(type, defaultValue);
            }
        });
    }

    /** The components this block entity gives an item made from it. */
    public final DataComponentMap collectComponents() {
        // Vanilla also adds the block entity's stored components after the implicit ones.
        DataComponentMap.Builder builder = DataComponentMap.builder();
        collectImplicitComponents(builder);
        return builder.build();
    }

    protected void applyImplicitComponents(DataComponentInput componentInput) {
    }

    protected void collectImplicitComponents(DataComponentMap.Builder components) {
    }

    public void removeComponentsFromTag(CompoundTag tag) {
    }

    public boolean triggerEvent(int id, int type) {
        return false;
    }

    /** Read access to the components of the item a block entity is made from. */
    public interface DataComponentInput {
        @Nullable
        <T> T get(DataComponentType<T> type);

        <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type) + " at " + worldPosition + "}";
    }
}
