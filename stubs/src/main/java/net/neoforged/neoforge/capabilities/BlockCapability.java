// Plain stand-in for NeoForge's BlockCapability (net.neoforged.neoforge.capabilities.BlockCapability).
package net.neoforged.neoforge.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * A capability of blocks, with a context type (usually a side). Providers registered for block
 * entity types are kept here; {@link #getCapability(BlockEntity, Object)} asks them.
 */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    private final Map<BlockEntityType<?>, ICapabilityProvider<? super BlockEntity, C, T>> blockEntityProviders = new ConcurrentHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        // Each call makes a new instance; NeoForge instead returns the instance already made for
        // the same name and classes.
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() {
        return name;
    }

    public Class<T> typeClass() {
        return typeClass;
    }

    public Class<C> contextClass() {
        return contextClass;
    }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void registerBlockEntity(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        blockEntityProviders.put(type, (ICapabilityProvider<? super BlockEntity, C, T>) (ICapabilityProvider<?, C, T>) provider);
    }

    /** The capability of a block entity, from the provider registered for its type, or null. */
    @Nullable
    public T getCapability(BlockEntity blockEntity, @Nullable C context) {
        // Only providers keyed by the block entity's type are asked; NeoForge also asks per-block
        // providers.
        ICapabilityProvider<? super BlockEntity, C, T> provider = blockEntityProviders.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }

    public boolean hasProvider(BlockEntityType<?> type) {
        return blockEntityProviders.containsKey(type);
    }
}
