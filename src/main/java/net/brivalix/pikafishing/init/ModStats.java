/*
 * Defines four custom statistics and hands out their Stat objects. The custom-stat registry stores
 * bare resource locations, and each accessor turns its id into a counter through Stats.CUSTOM.
 * register(IEventBus) must run during mod setup, before any accessor is called.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStats {
    public static final DeferredRegister<ResourceLocation> STATS =
            DeferredRegister.create(Registries.CUSTOM_STAT, "pikafishing");

    private static final DeferredHolder<ResourceLocation, ResourceLocation> COD_CAUGHT =
            register("cod_caught");
    private static final DeferredHolder<ResourceLocation, ResourceLocation> ENCHANTED_BOOK_CAUGHT =
            register("enchanted_book_caught");
    private static final DeferredHolder<ResourceLocation, ResourceLocation> PERFECT_OPERATIONS =
            register("perfect_operations");
    private static final DeferredHolder<ResourceLocation, ResourceLocation> CREATE_AUTO_FISHING =
            register("create_auto_fishing");

    private static DeferredHolder<ResourceLocation, ResourceLocation> register(String id) {
        return STATS.register(id, () -> ResourceLocation.fromNamespaceAndPath("pikafishing", id));
    }

    /**
     * This overloads the private register(String) by parameter type; it attaches the whole
     * register to the mod event bus so the four entries get created.
     */
    public static void register(IEventBus modEventBus) {
        STATS.register(modEventBus);
    }

    public static Stat<ResourceLocation> codCaught() {
        // get on the holder throws if the id is not yet bound. Stats.CUSTOM.get creates the Stat
        // on its first call and returns the cached one after that. DEFAULT shows the raw count,
        // such as 12 for twelve catches.
        return Stats.CUSTOM.get(COD_CAUGHT.get(), StatFormatter.DEFAULT);
    }

    public static Stat<ResourceLocation> enchantedBookCaught() {
        return Stats.CUSTOM.get(ENCHANTED_BOOK_CAUGHT.get(), StatFormatter.DEFAULT);
    }

    public static Stat<ResourceLocation> perfectOperations() {
        return Stats.CUSTOM.get(PERFECT_OPERATIONS.get(), StatFormatter.DEFAULT);
    }

    public static Stat<ResourceLocation> createAutoFishing() {
        return Stats.CUSTOM.get(CREATE_AUTO_FISHING.get(), StatFormatter.DEFAULT);
    }

    private ModStats() {
    }
}
