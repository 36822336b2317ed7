/*
 * Keeps one boolean state, WATERLOGGED. Placement sets it from the fluid already at the clicked
 * spot, and getFluidState turns it into still water. When the floor below stops being sturdy,
 * updateShape removes the block; otherwise, while waterlogged, it reschedules water ticks. The
 * outline is fixed per instance and ignores the state.
 */
package net.brivalix.pikafishing.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Decoration that sits on a sturdy floor and can be placed under water without removing the water
 * (sea anemones, starfish). Only the outline differs between them; each builds its own properties,
 * so ModBlocks creates them with no arguments.
 */
public abstract class SeaFloorDecorationBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * This is the vanilla property, so SimpleWaterloggedBlock's default bucket pickup and place
     * methods read and write the same key.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    private final VoxelShape shape;

    protected SeaFloorDecorationBlock(VoxelShape shape) {
        // The properties are fixed here, so every subclass shares them. Strength 0.1 breaks almost
        // at once, and noOcclusion keeps neighbouring faces drawn around the small outline.
        super(BlockBehaviour.Properties.of()
                .strength(0.1F)
                .sound(SoundType.CORAL_BLOCK)
                .noOcclusion());
        this.shape = shape;
        // Starts dry; placement sets the real value.
        this.registerDefaultState(this.stateDefinition.any().setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.shape;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        // Only a water source matches. Flowing water has the separate type FLOWING_WATER, so
        // placing into it gives false.
        return this.defaultBlockState().setValue(WATERLOGGED, fluid.getType() == Fluids.WATER);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // getSource(false) is a still source. Without it a waterlogged state would report no
        // fluid, and the water would not show or flow.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // The floor must have a sturdy top face, which is stricter than the isSolid test
        // FoodDisplayBlock uses.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can take away support, so other directions skip the check. Returning
        // air removes the block.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        // Keeps the water around a waterlogged block flowing.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
