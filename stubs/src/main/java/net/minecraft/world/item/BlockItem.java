// Plain stand-in for Minecraft's BlockItem (net.minecraft.world.item.BlockItem).
package net.minecraft.world.item;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public void registerBlocks(Map<Block, Item> blockToItemMap, Item item) {
        blockToItemMap.put(block, item);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    /** Sets the block's placement state at the clicked position and uses one item. */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        BlockPlaceContext placeContext = updatePlacementContext(context);
        if (placeContext == null) {
            return InteractionResult.FAIL;
        }
        BlockState state = getPlacementState(placeContext);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        if (!placeBlock(placeContext, state)) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = placeContext.getItemInHand();
        // The placed block entity takes the item's components (as the game's place does).
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = placeContext.getLevel().getBlockEntity(placeContext.getClickedPos());
        if (blockEntity != null) {
            blockEntity.applyComponentsFromItemStack(stack);
            blockEntity.setChanged();
        }
        if (placeContext.getPlayer() != null) {
            // Unlike the game's place, no place sound, game event or placed-block criterion
            // follows, and the placed state is not read back or updated from the item.
            state.getBlock().setPlacedBy(placeContext.getLevel(), placeContext.getClickedPos(), state, placeContext.getPlayer(), stack);
        }
        stack.consume(1, placeContext.getPlayer());
        return InteractionResult.sidedSuccess(placeContext.getLevel().isClientSide());
    }

    @Nullable
    public BlockPlaceContext updatePlacementContext(BlockPlaceContext context) {
        return context;
    }

    /** The block's placement state, when it can survive at the clicked position. */
    @Nullable
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        // Only survival is checked here; the game's BlockItem also rejects a state whose collision
        // shape would be blocked by an entity at the position.
        return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.getLevel().setBlock(context.getClickedPos(), state, 11);
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
