// Plain stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state.BlockState).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block plus a value for each of its properties; setValue gives a new state. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() {
        return owner;
    }

    public Holder<Block> getBlockHolder() {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner);
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, owner);
    }

    public boolean is(TagKey<Block> tag, Predicate<BlockState> predicate) {
        return is(tag) && predicate.test(this);
    }

    public boolean is(Holder<Block> block) {
        return block.value() == owner;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        return value == null ? Optional.empty() : Optional.of(property.getValueClass().cast(value));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        // Each call builds a fresh object. Minecraft instead returns the single shared state for
        // that combination of values, so code that compares states with == can work there but
        // fails here, where only equals matches.
        return new BlockState(owner, copy);
    }

    public <T extends Comparable<T>> BlockState trySetValue(Property<T> property, T value) {
        return hasProperty(property) ? setValue(property, value) : this;
    }

    public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
        java.util.List<T> possible = new java.util.ArrayList<>(property.getPossibleValues());
        int index = possible.indexOf(getValue(property));
        return setValue(property, possible.get((index + 1) % possible.size()));
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean isAir() {
        return owner.getProperties().isAir();
    }

    public boolean canOcclude() {
        return owner.getProperties().canOcclude();
    }

    public boolean isSolid() {
        return !isAir() && owner.getProperties().hasCollision() && !owner.getProperties().isLiquid();
    }

    public boolean liquid() {
        return owner.getProperties().isLiquid();
    }

    public boolean canBeReplaced() {
        return owner.getProperties().isReplaceable();
    }

    public boolean blocksMotion() {
        // Minecraft also treats cobweb and bamboo sapling as not blocking motion even though they
        // count as solid; this stub makes no such exception.
        return isSolid();
    }

    /**
     * Decided from properties alone, ignoring the face. Minecraft tests the block's support shape
     * on that face, so partial blocks can differ. A colliding block marked noOcclusion is never
     * sturdy here.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return isSolid() && owner.getProperties().canOcclude();
    }

    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        return isSolid() && canOcclude();
    }

    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
        return isSolidRender(level, pos);
    }

    public boolean isSuffocating(BlockGetter level, BlockPos pos) {
        return isSolidRender(level, pos);
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.getProperties().getDestroyTime();
    }

    public int getLightEmission() {
        return owner.getProperties().getLightEmission(this);
    }

    public SoundType getSoundType() {
        return owner.getProperties().getSoundType();
    }

    public MapColor getMapColor(BlockGetter level, BlockPos pos) {
        return owner.getProperties().getMapColor();
    }

    public PushReaction getPistonPushReaction() {
        return owner.getProperties().getPushReaction();
    }

    public RenderShape getRenderShape() {
        return owner.getRenderShape(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    /** NeoForge's extension: BlockToolModificationEvent first (cancelled: null; a new final state wins), then the block's own answer. */
    @javax.annotation.Nullable
    public BlockState getToolModifiedState(net.minecraft.world.item.context.UseOnContext context,
            net.neoforged.neoforge.common.ItemAbility itemAbility, boolean simulate) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.level.BlockEvent.BlockToolModificationEvent(this, context, itemAbility, simulate));
        if (event.isCanceled()) {
            return null;
        }
        BlockState eventState = event.getFinalState();
        return eventState != null && eventState != this ? eventState : getBlock().getToolModifiedState(this, context, itemAbility, simulate);
    }

    public boolean hasBlockEntity() {
        return owner instanceof net.minecraft.world.level.block.EntityBlock;
    }

    public boolean canSurvive(net.minecraft.world.level.LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public boolean isRandomlyTicking() {
        return owner.getProperties().isRandomlyTicking();
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            text.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
                if (!first) {
                    text.append(',');
                }
                first = false;
                text.append(entry.getKey().getName()).append('=').append(entry.getValue());
            }
            text.append(']');
        }
        return text.toString();
    }
}
