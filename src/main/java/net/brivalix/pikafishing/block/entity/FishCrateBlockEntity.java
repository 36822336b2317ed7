package net.brivalix.pikafishing.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.crate.FishCrateUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the fish of a placed crate, in the same order as the crate item's CONTAINER component:
 * newest stacks first, oldest at the tail. The fish come from the placed item and go back into
 * a dropped or picked crate item.
 */
public class FishCrateBlockEntity extends BlockEntity {
    private static final String STORED_FISH_TAG = "StoredFish";

    private final List<ItemStack> storedFish = new ArrayList<>();

    public FishCrateBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Copies of the stored stacks, so callers may pop or edit them without touching the crate.
     */
    public List<ItemStack> getStoredFish() {
        List<ItemStack> copies = new ArrayList<>(storedFish.size());
        for (ItemStack fish : storedFish) {
            copies.add(fish.copy());
        }
        return copies;
    }

    public void setStoredFish(List<ItemStack> fish) {
        storedFish.clear();
        for (ItemStack stack : fish) {
            if (!stack.isEmpty()) {
                storedFish.add(stack.copy());
            }
        }
        contentsChanged();
    }

    public int getOccupiedWeight() {
        return FishCrateUtil.occupied(storedFish);
    }

    /**
     * Inserts from the given stack by the crate item's rules (FishCrateUtil.insert), which also
     * shrinks the stack. The fish are put on a temporary crate stack so both forms share one rule
     * set. Returns how many fish went in.
     */
    public int insert(ItemStack fishStack) {
        ItemStack view = packedView();
        int inserted = FishCrateUtil.insert(view, fishStack);
        if (inserted > 0) {
            setStoredFish(FishCrateUtil.getContents(view));
        }
        return inserted;
    }

    /**
     * Takes at most one full stack from the tail, the oldest fish, as the crate item does.
     */
    public ItemStack extractOneStack() {
        ItemStack view = packedView();
        ItemStack removed = FishCrateUtil.extractOneStack(view);
        if (!removed.isEmpty()) {
            setStoredFish(FishCrateUtil.getContents(view));
        }
        return removed;
    }

    private ItemStack packedView() {
        ItemStack view = new ItemStack(ModItems.get("fish_crate"));
        FishCrateUtil.setContents(view, storedFish);
        return view;
    }

    private void contentsChanged() {
        setChanged();
        if (level != null) {
            // Clients need the list for pick-block, which copies the fish into the new stack.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (ItemStack fish : storedFish) {
            list.add(fish.save(registries));
        }
        tag.put(STORED_FISH_TAG, list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        storedFish.clear();
        ListTag list = tag.getList(STORED_FISH_TAG, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ItemStack fish = ItemStack.parseOptional(registries, list.getCompound(i));
            if (!fish.isEmpty()) {
                storedFish.add(fish);
            }
        }
    }

    /**
     * Placing a crate item hands its CONTAINER component (written by FishCrateUtil.setContents)
     * to the block.
     */
    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput componentInput) {
        super.applyImplicitComponents(componentInput);
        storedFish.clear();
        componentInput.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .nonEmptyStream()
                .map(ItemStack::copy)
                .forEach(storedFish::add);
    }

    /**
     * Gives the fish back to an item made from this block. An empty crate writes no component,
     * matching FishCrateUtil.setContents.
     */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (!storedFish.isEmpty()) {
            components.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(storedFish));
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        // The fish travel as the CONTAINER component, so the raw list is not kept as well.
        tag.remove(STORED_FISH_TAG);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}
