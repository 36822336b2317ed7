/*
 * Shows how full a fish crate is in its Jade tooltip. On the server, the crate's occupied weight
 * and the configured capacity are written into a tag. On the client, that tag is read back and
 * rendered as one translated line with both numbers and a percentage. The two halves share only
 * the key strings, so they must stay identical.
 */
package net.brivalix.pikafishing.integration.jade;

import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum FishCrateJadeProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    private static final ResourceLocation UID =
        ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_crate_occupancy");
    private static final String OCCUPIED_WEIGHT = "OccupiedWeight";
    private static final String CAPACITY = "Capacity";

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // Both keys are missing when the block entity was not a crate, or before any server data
        // has arrived, and then no line is added.
        if (!data.contains(OCCUPIED_WEIGHT) || !data.contains(CAPACITY)) {
            return;
        }

        int occupiedWeight = data.getInt(OCCUPIED_WEIGHT);
        int capacity = data.getInt(CAPACITY);
        // Integer division truncates, the result is capped at 100, and a zero or negative capacity
        // yields 0. For example, 37 out of 120 gives 3700 / 120 = 30.
        int percentage = capacity <= 0 ? 0 : Math.min(100, occupiedWeight * 100 / capacity);
        tooltip.add(Component.translatable("jade.pikafishing.fish_crate.occupancy", occupiedWeight, capacity, percentage));
    }

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof FishCrateBlockEntity crate)) {
            return;
        }

        data.putInt(OCCUPIED_WEIGHT, crate.getOccupiedWeight());
        // Capacity is read from the config each time data is sent, not stored per crate, so a
        // config change shows up on the next sync.
        data.putInt(CAPACITY, FishCrateConfig.capacity());
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
