/*
 * Hooks the mod's data providers into NeoForge's data-generation run through the gather-data event
 * on the mod bus. The recipe and item tag providers run only when server data is asked for, the
 * item model provider only when client data is; all three write into the generator's pack output.
 */
package net.brivalix.pikafishing.datagen;

import java.util.concurrent.CompletableFuture;

import net.brivalix.pikafishing.datagen.client.ModItemModelProvider;
import net.brivalix.pikafishing.datagen.server.ModCookingRecipeProvider;
import net.brivalix.pikafishing.datagen.server.ModItemTagsProvider;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.TagsProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * 将数据生成器加入生成流程。
 */
@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD)
public final class DataGenerators {
    private DataGenerators() {
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // The boolean first argument decides whether the provider runs at all.
        generator.addProvider(event.includeServer(), new ModCookingRecipeProvider(generator.getPackOutput(), event.getLookupProvider()));
        // The item tags get a lookup of other tags that is already complete and empty, so the
        // provider starts at once and waits on no other tags provider.
        generator.addProvider(event.includeServer(), new ModItemTagsProvider(generator.getPackOutput(), event.getLookupProvider(),
                CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(generator.getPackOutput(), event.getExistingFileHelper()));
    }
}
