/*
 * Holds the catalogue's filtered list of guide fish and the index of the current spread of 32
 * entries. Every filter change and page turn goes through rebuild. rebuild re-reads
 * GuideFishRegistry, applies the discovered-only and item-tag filters, and clamps the spread, so
 * entries and spread stay consistent after each change.
 */
package net.brivalix.pikafishing.client.guide;

import java.util.List;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

/** MVC model for the catalogue spreads and its active data filters. */
public final class GuideCatalogueModel {
    private List<GuideFishRegistry.Entry> entries = List.of();
    private int spread;
    @Nullable
    private ResourceLocation tagFilter;
    private boolean discoveredOnly;

    public List<GuideFishRegistry.Entry> entries() {
        return entries;
    }

    public int spread() {
        return spread;
    }

    public int spreadCount() {
        // Ceiling division by 32 with a floor of one, so an empty list still has a single spread;
        // 33 entries give 2.
        return Math.max(1, (entries.size() + 32 - 1) / 32);
    }

    public List<GuideFishRegistry.Entry> spreadEntries() {
        // For spread 1 of 40 entries this returns the sublist view of indices 32 to 39.
        int start = spread * 32;
        if (start >= entries.size()) {
            return List.of();
        }

        int end = Math.min(entries.size(), start + 32);
        return entries.subList(start, end);
    }

    @Nullable
    public ResourceLocation tagFilter() {
        return tagFilter;
    }

    public boolean discoveredOnly() {
        return discoveredOnly;
    }

    /**
     * Any filter change sends the view back to the first spread.
     */
    public void setTagFilter(@Nullable ResourceLocation tag) {
        tagFilter = tag;
        rebuild(0);
    }

    public void clearTagFilter() {
        setTagFilter(null);
    }

    private void setDiscoveredOnly(boolean value) {
        discoveredOnly = value;
        rebuild(0);
    }

    public void toggleDiscoveredOnly() {
        setDiscoveredOnly(!discoveredOnly);
    }

    public void rebuild(int requestedSpread) {
        // entries must be replaced before the clamp, because spreadCount reads the new list.
        entries = GuideFishRegistry.entries().stream().filter(this::matches).toList();
        // Asking for 5 with 2 spreads gives 1, and a negative request gives 0.
        spread = Math.max(0, Math.min(requestedSpread, spreadCount() - 1));
    }

    public void turnPage(int delta) {
        // delta may overshoot in either direction; rebuild clamps it, so turning past the last
        // spread stays on the last one.
        rebuild(spread + delta);
    }

    /**
     * An entry must pass both filters; a null tag filter accepts every entry.
     */
    private boolean matches(GuideFishRegistry.Entry entry) {
        if (discoveredOnly) {
            if (!AquacultureMilestoneState.isFishUnlocked(entry.id())) {
                return false;
            }
        }
        return tagFilter == null || ModTags.isTagged(new ItemStack(entry.item()), ItemTags.create(tagFilter));
    }
}
