/*
 * A stackable display block that holds one to three chumsticks on a single position, counted by
 * the COUNT state. Its outline and collision both come from shapeFor. That method gives one stick
 * a shape that depends on facing, and gives two or three sticks a single centred box.
 * Right-clicking with an empty main hand takes one stick back. The server lowers COUNT, or removes
 * the block at one, and hands the player a chumstick item.
 */
package net.brivalix.pikafishing.block;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChumstickBlock extends FoodDisplayBlock {
    /**
     * Ranges 1 to 3; the constructor makes 1 the default.
     */
    public static final IntegerProperty COUNT = IntegerProperty.create("count", 1, 3);

    /**
     * Shapes are in sixteenths of a block: a 10 by 4 body plus a thinner 3-pixel tip, rotated per
     * facing; for north the tip sits at x 1.5 to 4.5, left of the body.
     */
    private static final VoxelShape SINGLE_NORTH = Shapes.or(
            box(4.5D, 0.0D, 6.0D, 14.5D, 4.0D, 10.0D),
            box(1.5D, 1.0D, 7.5D, 4.5D, 3.0D, 8.5D)
    );
    private static final VoxelShape SINGLE_EAST = Shapes.or(
            box(6.0D, 0.0D, 4.5D, 10.0D, 4.0D, 14.5D),
            box(7.5D, 1.0D, 1.5D, 8.5D, 3.0D, 4.5D)
    );
    private static final VoxelShape SINGLE_SOUTH = Shapes.or(
            box(1.5D, 0.0D, 6.0D, 11.5D, 4.0D, 10.0D),
            box(11.5D, 1.0D, 7.5D, 14.5D, 3.0D, 8.5D)
    );
    private static final VoxelShape SINGLE_WEST = Shapes.or(
            box(6.0D, 0.0D, 1.5D, 10.0D, 4.0D, 11.5D),
            box(7.5D, 1.0D, 11.5D, 8.5D, 3.0D, 14.5D)
    );
    /**
     * Two sticks share one centred 10 by 10 by 4 box, whatever the facing.
     */
    private static final VoxelShape DOUBLE_SHAPE = box(3.0D, 0.0D, 3.0D, 13.0D, 4.0D, 13.0D);
    /**
     * Three sticks use a wider and taller 14 by 14 by 6 box.
     */
    private static final VoxelShape TRIPLE_SHAPE = box(1.0D, 0.0D, 1.0D, 15.0D, 6.0D, 15.0D);

    public ChumstickBlock(Properties properties) {
        super(properties);
        // Overrides COUNT on the parent's default state so a new placement begins with one stick.
        this.registerDefaultState(this.defaultBlockState().setValue(COUNT, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calls super first so the inherited FACING property stays in the definition; shapeFor
        // reads both.
        super.createBlockStateDefinition(builder);
        builder.add(COUNT);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision reuses the outline shape, so entities bump into exactly the visible sticks.
        return shapeFor(state);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the main hand is checked, so holding anything there passes the click on.
        if (!player.getMainHandItem().isEmpty()) {
            return InteractionResult.PASS;
        }
        // The state change and the item grant happen on the server only; the client just reports
        // success.
        if (!level.isClientSide) {
            if (state.getValue(COUNT) == 1) {
                level.removeBlock(pos, false);
            } else {
                // For example, COUNT 3 becomes 2, then 1; UPDATE_ALL sends the new state to
                // clients and notifies neighbours.
                level.setBlock(pos, state.setValue(COUNT, state.getValue(COUNT) - 1), Block.UPDATE_ALL);
            }
            // placeItemBackInInventory adds the stick and drops it at the player when the
            // inventory has no room.
            player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.get("chumstick")));
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block yields one chumstick whatever COUNT is.
        return new ItemStack(ModItems.get("chumstick"));
    }

    /**
     * COUNT picks the shape first, and only COUNT 1 reads FACING; north, the only remaining
     * horizontal value, falls to SINGLE_NORTH.
     */
    private static VoxelShape shapeFor(BlockState state) {
        return switch (state.getValue(COUNT)) {
            case 2 -> DOUBLE_SHAPE;
            case 3 -> TRIPLE_SHAPE;
            default -> switch (state.getValue(FACING)) {
                case EAST -> SINGLE_EAST;
                case SOUTH -> SINGLE_SOUTH;
                case WEST -> SINGLE_WEST;
                default -> SINGLE_NORTH;
            };
        };
    }
}
