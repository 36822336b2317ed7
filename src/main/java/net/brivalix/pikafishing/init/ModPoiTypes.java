/*
 * Registers three villager points of interest, each matching every block state of the mod block
 * with the same name. The block is looked up inside the supplier, so the lookup waits until the
 * POI register fires rather than running at class load.
 */
package net.brivalix.pikafishing.init;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModPoiTypes {
    public static final DeferredRegister<PoiType> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "pikafishing");

    public static final DeferredHolder<PoiType, PoiType> RADAR_STATION =
            REGISTRY.register("radar_station", () -> create("radar_station"));

    public static final DeferredHolder<PoiType, PoiType> SPECIMEN_CRAFTING_TABLE =
            REGISTRY.register("specimen_crafting_table", () -> create("specimen_crafting_table"));

    public static final DeferredHolder<PoiType, PoiType> TRADING_TABLE =
            REGISTRY.register("trading_table", () -> create("trading_table"));

    private static PoiType create(String blockId) {
        Block block = ModBlocks.get(blockId);
        // Copying all possible states means a block's facing or other properties never stop it
        // from counting as the POI; Set.copyOf yields an immutable set.
        Set<BlockState> states = Set.copyOf(block.getStateDefinition().getPossibleStates());
        // A ticket count of one means a single villager can hold each site at a time.
        return new PoiType(states, 1, 1);
    }

    private ModPoiTypes() {
    }
}
