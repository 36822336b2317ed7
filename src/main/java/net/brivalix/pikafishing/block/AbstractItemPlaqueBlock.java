package net.brivalix.pikafishing.block;

import net.brivalix.pikafishing.block.entity.AbstractItemPlaqueBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Base of every plaque block: a horizontal panel that shows one item held by its
 * AbstractItemPlaqueBlockEntity. The panel sits on the side opposite FACING, so FACING points
 * away from the wall, towards the viewer.
 */
public abstract class AbstractItemPlaqueBlock extends HorizontalDirectionalBlock implements EntityBlock {

    protected AbstractItemPlaqueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking the side of a wall hangs the plaque on that wall. Otherwise the plaque faces the
        // player, with its panel on the far side.
        Direction clickedFace = context.getClickedFace();
        Direction facing = clickedFace.getAxis().isHorizontal()
                ? clickedFace
                : context.getHorizontalDirection().getOpposite();
        return this.defaultBlockState().setValue(FACING, facing);
    }

    /**
     * A held item goes onto an empty plaque (one of it, kept in creative mode). On an occupied
     * plaque the main hand falls through to useWithoutItem, which hands the shown item back.
     */
    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof AbstractItemPlaqueBlockEntity plaque)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!plaque.getDisplayed().isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server changes the plaque; the entity syncs the new stack to clients.
        if (!level.isClientSide) {
            plaque.setDisplayed(stack.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof AbstractItemPlaqueBlockEntity plaque) || plaque.getDisplayed().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            ItemStack displayed = plaque.getDisplayed().copy();
            plaque.setDisplayed(ItemStack.EMPTY);
            // With a full inventory the item drops at the player instead of being lost.
            player.getInventory().placeItemBackInInventory(displayed);
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal drops the shown item; a state change of the same block keeps it.
        if (!state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof AbstractItemPlaqueBlockEntity plaque
                && !plaque.getDisplayed().isEmpty()) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), plaque.getDisplayed().copy());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
