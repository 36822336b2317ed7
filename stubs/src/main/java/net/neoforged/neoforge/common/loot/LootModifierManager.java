// Plain stand-in for NeoForge's LootModifierManager (net.neoforged.neoforge.common.loot.LootModifierManager).
package net.neoforged.neoforge.common.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The global loot modifiers named in neoforge:loot_modifiers/global_loot_modifiers.json, each read from
 * loot_modifiers/<path>.json through its registered codec, and applied to every rolled loot table.
 */
public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private static final ResourceLocation LIST = ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
    private static List<IGlobalLootModifier> modifiers = List.of();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        // Only the highest-priority global_loot_modifiers.json is read here, whereas NeoForge
        // merges the list across all packs and honours a replace flag.
        JsonElement list = prepared.get(LIST);
        if (list != null && list.isJsonObject() && list.getAsJsonObject().has("entries")) {
            for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
                JsonElement json = prepared.get(ResourceLocation.parse(entry.getAsString()));
                if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("type")) {
                    continue;
                }
                JsonObject object = json.getAsJsonObject();
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .get(ResourceLocation.parse(object.get("type").getAsString()));
                if (codec != null) {
                    // Entries with an unknown type or JSON that fails to parse are dropped
                    // silently, whereas NeoForge logs an error for them.
                    codec.codec().parse(JsonOps.INSTANCE, object).result().ifPresent(loaded::add);
                }
            }
        }
        modifiers = List.copyOf(loaded);
    }

    /** NeoForge's CommonHooks.modifyLoot: the table's id goes into the context, then each modifier changes the loot. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> loot, LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (IGlobalLootModifier modifier : modifiers) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }
}
