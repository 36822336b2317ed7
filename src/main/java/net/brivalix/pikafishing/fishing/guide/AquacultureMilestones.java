/*
 * Defines five milestone categories. Each pairs a cover item and an item tag with four reward
 * thresholds copied from one shared default list. A player's progress in a category is found by
 * resolving each unlocked id to a registry item and testing it against the category tag. The
 * reachable total is counted the same way over the guide fish entries. Held stacks are also
 * classified as charging actions, by their use animation or by a tag.
 */
package net.brivalix.pikafishing.fishing.guide;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.brivalix.pikafishing.content.GuideDefinitions;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;

public final class AquacultureMilestones {
    /**
     * Each definition converts these values into its own int array, so every category needs 3, 6,
     * 9 and 12 unlocks for its four rewards.
     */
    private static final GuideDefinitions.Milestone DEFAULT_THRESHOLDS =
            new GuideDefinitions.Milestone("default", List.of(3, 6, 9, 12));

    public static final TagKey<Item> RIVER_FISHES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "river_fishes"));
    public static final TagKey<Item> OCEAN_FISHES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "ocean_fishes"));
    public static final TagKey<Item> CEPHALOPODS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "cephalopods"));
    public static final TagKey<Item> ECHINODERMS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "echinoderms"));
    public static final TagKey<Item> CNIDARIANS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "cnidarians"));

    /**
     * The levels array is indexed by reward slot, in ascending order.
     */
    public record Definition(String id, Item coverItem, TagKey<Item> itemTag, int[] levels) {
        /**
         * Index 0 needs 3 and index 3 needs 12; an index outside 0 to 3 throws
         * ArrayIndexOutOfBoundsException.
         */
        public int requiredFor(int rewardIndex) {
            return levels[rewardIndex];
        }
    }

    /**
     * all() returns definitions in this order, and get takes the first one whose id matches.
     */
    private static final List<Definition> DEFINITIONS = List.of(
            new Definition("river_fishes", ModItems.get("largemouth_bass"), RIVER_FISHES,
                    DEFAULT_THRESHOLDS.thresholds().stream().mapToInt(Integer::intValue).toArray()),
            new Definition("ocean_fishes", ModItems.get("tuna"), OCEAN_FISHES,
                    DEFAULT_THRESHOLDS.thresholds().stream().mapToInt(Integer::intValue).toArray()),
            new Definition("cephalopods", ModItems.get("squid"), CEPHALOPODS,
                    DEFAULT_THRESHOLDS.thresholds().stream().mapToInt(Integer::intValue).toArray()),
            new Definition("echinoderms", ModItems.get("blue_starfish"), ECHINODERMS,
                    DEFAULT_THRESHOLDS.thresholds().stream().mapToInt(Integer::intValue).toArray()),
            new Definition("cnidarians", ModItems.get("man_o_war"), CNIDARIANS,
                    DEFAULT_THRESHOLDS.thresholds().stream().mapToInt(Integer::intValue).toArray())
    );

    private static final Set<UseAnim> CHARGE_USE_ANIMATIONS = EnumSet.of(UseAnim.BOW, UseAnim.CROSSBOW, UseAnim.SPEAR);

    private AquacultureMilestones() {
    }

    public static List<Definition> all() {
        return DEFINITIONS;
    }

    /**
     * Linear search by id; an unknown id returns null, so callers must check before using the
     * result.
     */
    public static Definition get(String id) {
        return DEFINITIONS.stream().filter(d -> d.id().equals(id)).findFirst().orElse(null);
    }

    public static boolean isChargeAction(ItemStack stack) {
        // An empty stack is rejected before its use animation is read.
        if (stack.isEmpty()) {
            return false;
        }
        UseAnim action = stack.getUseAnimation();
        // The tag lets a stack count as charging even when its animation is not bow, crossbow or
        // spear.
        return CHARGE_USE_ANIMATIONS.contains(action) || stack.is(ModTags.CHARGING_NO_SLOWDOWN);
    }

    /**
     * Counts the player's unlocked ids whose item carries the category tag, one increment per id
     * the loop visits.
     */
    public static int getUnlockedCount(Player player, Definition definition) {
        int count = 0;
        for (String id : AquaticGuideData.getUnlocked(player)) {
            ResourceLocation itemId = ResourceLocation.tryParse(id);
            // Strings that are not valid resource locations are skipped rather than failing the
            // count.
            if (itemId == null) continue;
            Item item = BuiltInRegistries.ITEM.get(itemId);
            // The item registry returns air for ids it does not know, so removed or unknown items
            // add nothing.
            if (item == Items.AIR) continue;
            // A stack is built only so ItemStack.is can test tag membership.
            ItemStack stack = new ItemStack(item);
            if (stack.is(definition.itemTag())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts guide fish entries whose item carries the category tag, so tagged items that have no
     * entry are not included.
     */
    public static int getTagSize(Definition definition) {
        int count = 0;
        for (GuideFishRegistry.Entry entry : GuideFishRegistry.entries()) {
            ItemStack stack = new ItemStack(entry.item());
            if (stack.is(definition.itemTag())) {
                count++;
            }
        }
        return count;
    }
}
