// Plain stand-in for Minecraft's DispenserBlock (net.minecraft.world.level.block.DispenserBlock).
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.TRIGGERED;
    /** Item to dispense behaviour, as registered. */
    public static final Map<Item, DefaultDispenseItemBehavior> DISPENSER_REGISTRY = new IdentityHashMap<>();

    public DispenserBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(TRIGGERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TRIGGERED);
    }

    public static void registerBehavior(ItemLike item, DefaultDispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.asItem(), behavior);
    }

    public static DefaultDispenseItemBehavior getBehavior(ItemLike item) {
        // An unregistered item gives null here, whereas vanilla falls back to a default behaviour
        // that drops the item.
        return DISPENSER_REGISTRY.get(item.asItem());
    }
}
