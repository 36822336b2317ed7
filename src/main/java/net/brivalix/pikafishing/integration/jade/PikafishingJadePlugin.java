/*
 * Registers the two Jade providers, and Jade finds this class through its annotation. Common
 * registration attaches the server data writers, and client registration attaches the tooltip
 * renderers. Each provider is registered in both, because its tooltip only reads what its data
 * half sent.
 */
package net.brivalix.pikafishing.integration.jade;

import net.brivalix.pikafishing.block.FishCrateBlock;
import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.entity.fish.water.KyograEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("jade")
public class PikafishingJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(FishCrateJadeProvider.INSTANCE, FishCrateBlockEntity.class);
        registration.registerEntityDataProvider(KyograJadeProvider.INSTANCE, KyograEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // The tooltip is keyed by the block class, whereas its data provider is keyed by the
        // crate's block entity class.
        registration.registerBlockComponent(FishCrateJadeProvider.INSTANCE, FishCrateBlock.class);
        registration.registerEntityComponent(KyograJadeProvider.INSTANCE, KyograEntity.class);
    }
}
