/*
 * Turns the configured list of guide item ids into Entry records, with one cached snapshot for the
 * server thread group and another for every other thread. Each read through current() compares the
 * cached source list with the config and rebuilds on any difference, so config edits take effect
 * on the next call. A rebuild skips unparseable, unregistered and air ids as well as duplicates.
 * It warns once per problem, including items that do not carry exactly one tag in each of three
 * classifications.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.util.thread.SidedThreadGroups;

public final class GuideFishRegistry {
    public record Entry(String id, Item item) {
    }

    /**
     * Shared by both warning methods, which are synchronized because client and server threads can
     * rebuild at the same time.
     */
    private static final Set<String> WARNED_INVALID_IDS = new HashSet<>();
    private static volatile Snapshot clientSnapshot = Snapshot.EMPTY;
    private static volatile Snapshot serverSnapshot = Snapshot.EMPTY;

    private record Snapshot(List<String> source, List<Entry> entries, Map<Item, Entry> byItem) {
        private static final Snapshot EMPTY = new Snapshot(List.of(), List.of(), Map.of());
    }

    private GuideFishRegistry() {
    }

    public static List<Entry> entries() {
        return current().entries();
    }

    public static Entry entryForItem(Item item) {
        return current().byItem().get(item);
    }

    private static Snapshot current() {
        List<String> configured = List.copyOf(PikafishingConfig.getGuideFish());
        // The thread group decides which cached snapshot is read and replaced, so client and
        // server config views never overwrite each other.
        boolean serverThread = Thread.currentThread().getThreadGroup() == SidedThreadGroups.SERVER;
        Snapshot current = serverThread ? serverSnapshot : clientSnapshot;
        // List equality is element-wise, so merely reordering the config also triggers a rebuild.
        if (!current.source().equals(configured)) {
            current = rebuild(configured);
            if (serverThread) {
                serverSnapshot = current;
            } else {
                clientSnapshot = current;
            }
        }
        return current;
    }

    public static List<String> ids() {
        return entries().stream().map(Entry::id).toList();
    }

    public static boolean contains(String itemId) {
        // Matches canonical strings only: a raw cod will not match, while minecraft:cod does.
        return entries().stream().anyMatch(entry -> entry.id().equals(itemId));
    }

    public static void invalidateClient() {
        // EMPTY's source is an empty list, so the next client read rebuilds unless the configured
        // list is also empty.
        clientSnapshot = Snapshot.EMPTY;
    }

    private static Snapshot rebuild(List<String> configured) {
        List<Entry> entries = new ArrayList<>();
        Set<String> added = new LinkedHashSet<>();
        Map<Item, Entry> byItem = new LinkedHashMap<>();
        for (String configuredId : configured) {
            ResourceLocation itemId = ResourceLocation.tryParse(configuredId);
            // The item registry is defaulted and returns air for unknown ids, so the AIR check
            // below catches ids that are not registered.
            Item item = itemId == null ? null : BuiltInRegistries.ITEM.get(itemId);
            if (itemId == null || item == null || item == Items.AIR) {
                warnInvalid(configuredId);
                continue;
            }
            String canonicalId = itemId.toString();
            // Deduplicates on the canonical form, so cod and minecraft:cod collapse into one
            // entry.
            if (added.add(canonicalId)) {
                Entry entry = new Entry(canonicalId, item);
                entries.add(entry);
                byItem.put(item, entry);
                validateClassifications(entry);
            }
        }
        // The unfiltered configured list is kept as source so current() compares like with like.
        return new Snapshot(configured, List.copyOf(entries), Map.copyOf(byItem));
    }

    private static synchronized void warnInvalid(String itemId) {
        if (WARNED_INVALID_IDS.add(itemId)) {
            PikafishingMod.LOGGER.warn("Ignoring invalid fishing guide item id: {}", itemId);
        }
    }

    private static void validateClassifications(Entry entry) {
        ItemStack stack = new ItemStack(entry.item());
        warnClassification(entry.id(), "size", ModTags.getFishSizeTagCount(stack));
        warnClassification(entry.id(), "fishing level", ModTags.getItemFishingLevelTagCount(stack));
        warnClassification(entry.id(), "fish behavior", ModTags.getFishBehaviorTagCount(stack));
    }

    private static synchronized void warnClassification(String itemId, String classification, int matches) {
        if (matches == 1) {
            return;
        }
        // The count is part of the key, so a changed tag count warns again.
        String warningKey = itemId + "#" + classification + "#" + matches;
        if (WARNED_INVALID_IDS.add(warningKey)) {
            PikafishingMod.LOGGER.warn("Fishing guide item {} has {} {} tags; expected exactly one",
                    itemId, matches, classification);
        }
    }
}
