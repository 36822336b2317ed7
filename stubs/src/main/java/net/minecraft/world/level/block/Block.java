// Plain stand-in for Minecraft's Block (net.minecraft.world.level.block.Block).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block: its properties, its state definition and its default state. */
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_INVISIBLE = 4;
    public static final int UPDATE_IMMEDIATE = 8;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_NONE = 4;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_ALL_IMMEDIATE = 11;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        this.defaultBlockState = stateDefinition.any();
    }

    /** A box in pixels (0 to 16 per block). */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16.0D, minY / 16.0D, minZ / 16.0D, maxX / 16.0D, maxY / 16.0D, maxZ / 16.0D);
    }

    public static Block byItem(@Nullable Item item) {
        return item instanceof net.minecraft.world.item.BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return state;
    }

    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
    }

    public void destroy(net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockState state) {
    }

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    /** NeoForge's hook: by default the block is removed and wasExploded runs. */
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
        wasExploded(level, pos, explosion);
    }

    public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
    }

    public boolean dropFromExplosion(Explosion explosion) {
        return true;
    }

    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, net.minecraft.util.RandomSource random) {
    }

    /** Drops the stack as an item entity at the block's centre (server side only). */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // The stack lands exactly at the centre in this stub, without Minecraft's random spread
        // and without its check of the block-drops game rule.
        if (!level.isClientSide && !stack.isEmpty()) {
            ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack);
            entity.setDefaultPickUpDelay();
            level.addFreshEntity(entity);
        }
    }

    public static void popResourceFromFace(Level level, BlockPos pos, Direction face, ItemStack stack) {
        if (!level.isClientSide && !stack.isEmpty()) {
            // The stack is placed half a block out from the face's centre with no random spread,
            // and no block-drops game rule is checked. Minecraft applies both.
            ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5D + face.getStepX() * 0.5D,
                    pos.getY() + 0.5D + face.getStepY() * 0.5D, pos.getZ() + 0.5D + face.getStepZ() * 0.5D, stack);
            entity.setDefaultPickUpDelay();
            level.addFreshEntity(entity);
        }
    }

    /**
     * NeoForge's hook: the state a tool action would turn this one into, or null. Only tilling is known here:
     * grass and dirt with air above become farmland when the held item can till.
     */
    @Nullable
    public BlockState getToolModifiedState(BlockState state, net.minecraft.world.item.context.UseOnContext context,
            net.neoforged.neoforge.common.ItemAbility itemAbility, boolean simulate) {
        if (itemAbility == net.neoforged.neoforge.common.ItemAbilities.HOE_TILL && context.getItemInHand().canPerformAction(itemAbility)
                && (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT))
                && context.getLevel().getBlockState(context.getClickedPos().above()).isAir()) {
            return Blocks.FARMLAND.defaultBlockState();
        }
        return null;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    public float getFriction() {
        return properties.getFriction();
    }

    public SoundType getSoundType(BlockState state) {
        return soundType;
    }

    /**
     * Fixed to false in this stub, unlike Minecraft, which returns the dynamic-shape setting from
     * the block's properties.
     */
    public boolean hasDynamicShape() {
        return false;
    }

    /** The item registered under this block's id (air when there is none). */
    @Override
    public Item asItem() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        // The item is looked up by the block's own registry id in this stub, whereas Minecraft
        // uses its block-to-item map and gives air when the block has no item. An unregistered
        // block gives null here.
        return id == null ? null : BuiltInRegistries.ITEM.get(id);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    public Holder<Block> builtInRegistryHolder() {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
