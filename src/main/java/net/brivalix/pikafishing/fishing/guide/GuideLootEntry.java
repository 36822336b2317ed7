/*
 * Immutable loot entry for the guide: an item id, an inclusive count range and a drop chance.
 * Every path that builds an entry from outside values goes through of, which clamps counts and
 * chance. The entry converts both ways between GuideDefinitions.LootDrop and an NBT CompoundTag.
 * fromTag returns null when the item id is missing or unusable.
 */
package net.brivalix.pikafishing.fishing.guide;

import net.brivalix.pikafishing.content.GuideDefinitions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public record GuideLootEntry(String itemId, int minCount, int maxCount, float chance) {
    private static final String ITEM_KEY = "item";
    private static final String MIN_KEY = "min";
    private static final String MAX_KEY = "max";
    private static final String CHANCE_KEY = "chance";
    /**
     * The cap is 1,048,576, which stops absurd counts read from data.
     */
    private static final int MAX_COUNT = 1 << 20;

    public static GuideLootEntry of(String itemId, int minCount, int maxCount, float chance) {
        int safeMin = Math.max(0, Math.min(MAX_COUNT, minCount));
        // Max is never below min. For example, of("x", 10, 4, 0.5F) gives 10..10, and of("x", -5,
        // 3000000, 1.5F) gives 0..1048576 with chance 1.0.
        int safeMax = Math.max(safeMin, Math.min(MAX_COUNT, maxCount));
        // A NaN or infinite chance becomes 0, so the entry never drops.
        float safeChance = Float.isFinite(chance) ? Math.max(0.0F, Math.min(1.0F, chance)) : 0.0F;
        return new GuideLootEntry(itemId, safeMin, safeMax, safeChance);
    }

    public GuideDefinitions.LootDrop toDefinition() {
        return new GuideDefinitions.LootDrop(itemId, minCount, maxCount, chance);
    }

    public static GuideLootEntry fromDefinition(GuideDefinitions.LootDrop drop) {
        // The chance is cast to float before clamping, so it is stored at float precision.
        return of(drop.itemId(), drop.minCount(), drop.maxCount(), (float) drop.chance());
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString(ITEM_KEY, itemId);
        tag.putInt(MIN_KEY, minCount);
        tag.putInt(MAX_KEY, maxCount);
        tag.putFloat(CHANCE_KEY, chance);
        return tag;
    }

    public static GuideLootEntry fromTag(CompoundTag tag) {
        if (!tag.contains(ITEM_KEY, Tag.TAG_STRING)) {
            // Callers must handle null when the key is absent or holds a non-string tag.
            return null;
        }
        String itemId = tag.getString(ITEM_KEY);
        if (itemId.isBlank() || itemId.length() > 256) {
            return null;
        }
        // Any numeric tag type is accepted. A tag with only an item id yields a count of 1..1 at
        // chance 1.0.
        int min = tag.contains(MIN_KEY, Tag.TAG_ANY_NUMERIC) ? tag.getInt(MIN_KEY) : 1;
        int max = tag.contains(MAX_KEY, Tag.TAG_ANY_NUMERIC) ? tag.getInt(MAX_KEY) : min;
        float chance = tag.contains(CHANCE_KEY, Tag.TAG_ANY_NUMERIC) ? tag.getFloat(CHANCE_KEY) : 1.0F;
        // Tag values go through of, so the same clamping as definition values applies.
        return of(
                itemId,
                min,
                max,
                chance
        );
    }
}
