// Plain stand-in recording what a Jade plugin registers (no counterpart in Jade's API; for the start and tests).
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Implements both registration interfaces by keeping (provider, target class) pairs in lists, in
 * the order given. {@link #run(IWailaPlugin)} calls register then registerClient.
 */
public class PlainWailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {

    /** One registration: a provider and the class it is keyed by. */
    public static final class Entry<P> {
        public final P provider;
        public final Class<?> targetClass;

        public Entry(P provider, Class<?> targetClass) {
            this.provider = provider;
            this.targetClass = targetClass;
        }
    }

    public final List<Entry<IServerDataProvider<BlockAccessor>>> blockDataProviders = new ArrayList<>();
    public final List<Entry<IServerDataProvider<EntityAccessor>>> entityDataProviders = new ArrayList<>();
    public final List<Entry<IBlockComponentProvider>> blockComponents = new ArrayList<>();
    public final List<Entry<IEntityComponentProvider>> entityComponents = new ArrayList<>();

    public PlainWailaRegistration run(IWailaPlugin plugin) {
        plugin.register(this);
        plugin.registerClient(this);
        return this;
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> dataProvider,
                                          Class<? extends BlockEntity> blockEntityClass) {
        blockDataProviders.add(new Entry<>(dataProvider, blockEntityClass));
    }

    @Override
    public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> dataProvider,
                                           Class<? extends Entity> entityClass) {
        entityDataProviders.add(new Entry<>(dataProvider, entityClass));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponents.add(new Entry<>(provider, blockClass));
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
        entityComponents.add(new Entry<>(provider, entityClass));
    }
}
