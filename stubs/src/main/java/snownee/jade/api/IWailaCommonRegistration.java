// Plain stand-in for Jade's IWailaCommonRegistration (snownee.jade.api.IWailaCommonRegistration).
package snownee.jade.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Declares only two of Jade's common registration methods.
 */
public interface IWailaCommonRegistration {
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> dataProvider, Class<? extends BlockEntity> blockEntityClass);

    void registerEntityDataProvider(IServerDataProvider<EntityAccessor> dataProvider, Class<? extends Entity> entityClass);
}
