/*
 * Names the mod's item, entity-type and block tags and answers tag questions about item stacks.
 * isTagged is the shared check: a stack belongs to a tag if the game's tag data says so or if the
 * AquaticExtensionData membership map lists that tag for the item's registry id. The fishing-level
 * and the size and behavior counters all go through isTagged. canUseAsBait and isEdibleItem
 * instead use plain stack.is checks and food data, so bait rules ignore the extension map. The tag
 * keys are plain ids in the pikafishing namespace; which items belong to them comes from data.
 */
package net.brivalix.pikafishing.init;

import java.util.List;

import net.brivalix.pikafishing.config.AquaticExtensionData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.block.Block;

public class ModTags {

    // Item tags
    public static final TagKey<Item> TACKLE = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "tackle"));
    public static final TagKey<Item> BAIT = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "bait"));
    public static final TagKey<Item> FISHING_RODS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_rods"));
    public static final TagKey<Item> LITE_MODE_DISABLED = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "lite_mode_disabled"));
    public static final TagKey<Item> LITE_MODE_FISHING_DISABLED = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "lite_mode_fishing_disabled"));
    public static final TagKey<Item> NOT_BAIT = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "not_bait"));
    public static final TagKey<Item> HAS_WEIGHT_ITEMS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "has_weight_items"));
    /** Items used to tame a Nautilus. */
    public static final TagKey<Item> NAUTILUS_TAMING_ITEMS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus_taming_items"));
    /** Foods a Nautilus will eat. */
    public static final TagKey<Item> NAUTILUS_FOOD = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus_food"));
    /** Foods accepted by the fishing bucket to lure a Nautilus. */
    public static final TagKey<Item> NAUTILUS_BUCKET_FOOD = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus_bucket_food"));
    /** Entities hostile to the Nautilus. */
    public static final TagKey<EntityType<?>> NAUTILUS_HOSTILES = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus_hostiles"));
    /** Entities Kyogra preys on. */
    public static final TagKey<EntityType<?>> KYOGRA_PREY = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("pikafishing", "kyogra_prey"));
    /** Entities Groudau preys on. */
    public static final TagKey<EntityType<?>> GROUDAU_PREY = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("pikafishing", "groudau_prey"));
    /** Entities Raypillar preys on. */
    public static final TagKey<EntityType<?>> RAYPILLAR_PREY = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("pikafishing", "raypillar_prey"));
    /** Cloud blocks that can be fished in. */
    public static final TagKey<Block> FISHABLE_CLOUDS = BlockTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishable_clouds"));
    
    /**
     * Size tags. Only FISHES_SMALL, FISHES_MEDIUM and FISHES_LARGE are counted by
     * getFishSizeTagCount; the two in-between tags are not.
     */
    public static final TagKey<Item> FISHES_SMALL = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishes_small"));
    public static final TagKey<Item> FISHES_SMALL_MEDIUM = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishes_small_medium"));
    public static final TagKey<Item> FISHES_MEDIUM = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishes_medium"));
    public static final TagKey<Item> FISHES_MEDIUM_LARGE = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishes_medium_large"));
    public static final TagKey<Item> FISHES_LARGE = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishes_large"));

    public static final TagKey<Item> RIVER_FISHES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "river_fishes"));
    public static final TagKey<Item> OCEAN_FISHES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "ocean_fishes"));

    /** Fish behavior tiers. Independent of size tag and level tag. */
    public static final TagKey<Item> FISH_BEHAVIOR_CALM      = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_behavior/calm"));
    public static final TagKey<Item> FISH_BEHAVIOR_DRIFT     = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_behavior/drift"));
    public static final TagKey<Item> FISH_BEHAVIOR_DART      = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_behavior/dart"));
    public static final TagKey<Item> FISH_BEHAVIOR_ERRATIC   = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_behavior/erratic"));
    public static final TagKey<Item> FISH_BEHAVIOR_LEGENDARY = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fish_behavior/legendary"));

    /** Broad biology-group item tags. */
    public static final TagKey<Item> CEPHALOPODS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "cephalopods"));
    public static final TagKey<Item> ECHINODERMS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "echinoderms"));
    public static final TagKey<Item> CNIDARIANS  = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "cnidarians"));

    /**
     * Trade pools keyed by price tier and by food or ornamental use; each is an ordinary item tag
     * id under villager_trade/.
     */
    public static final TagKey<Item> VILLAGER_TRADE_CHEAP_FOOD_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/cheap_food_aquatics"));
    public static final TagKey<Item> VILLAGER_TRADE_PREMIUM_FOOD_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/premium_food_aquatics"));
    public static final TagKey<Item> VILLAGER_TRADE_CHEAP_ORNAMENTAL_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/cheap_ornamental_aquatics"));
    public static final TagKey<Item> VILLAGER_TRADE_PREMIUM_ORNAMENTAL_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/premium_ornamental_aquatics"));
    public static final TagKey<Item> VILLAGER_TRADE_ELITE_ORNAMENTAL_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/elite_ornamental_aquatics"));
    public static final TagKey<Item> VILLAGER_TRADE_ELITE_FORBIDDEN_ORNAMENTAL_AQUATICS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "villager_trade/elite_forbidden_ornamental_aquatics"));

    /** Items made of metal. */
    public static final TagKey<Item> METAL_ITEMS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "metal_items"));

    /** Explicit bait lure tiers. */
    public static final TagKey<Item> BAIT_LURE_2 = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "bait_lure_2"));
    public static final TagKey<Item> BAIT_LURE_3 = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "bait_lure_3"));
    public static final TagKey<Item> BAIT_LURE_4 = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "bait_lure_4"));
    public static final TagKey<Item> BAIT_LURE_5 = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "bait_lure_5"));

    /** Items that do not slow movement while charging. */
    public static final TagKey<Item> CHARGING_NO_SLOWDOWN = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "charging_no_slowdown"));

    /**
     * Highest fishing level with a tag. ITEM_LEVEL_TAGS holds one more entry than this so that
     * index equals level, from 0 to 9.
     */
    private static final int MAX_ITEM_LEVEL = 9;
    /**
     * Java cannot create a generic array directly, so a raw TagKey array is made and the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static final TagKey<Item>[] ITEM_LEVEL_TAGS = new TagKey[MAX_ITEM_LEVEL + 1];

    static {
        for (int level = 0; level <= MAX_ITEM_LEVEL; level++) {
            // Builds ids fishing_item_level_0 through fishing_item_level_9, so ITEM_LEVEL_TAGS[n]
            // is the tag for level n.
            ITEM_LEVEL_TAGS[level] = ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_item_level_" + level));
        }
    }

    /**
     * Like stack.is(tag), but an item from a data-pack aquatic_fish entry also counts as a member
     * of every tag id its "tags" list names.
     */
    public static boolean isTagged(ItemStack stack, TagKey<Item> tag) {
        // The map is keyed by the item's registry id string, such as "minecraft:cod", and holds
        // tag id strings. An item with no entry gets an empty list and so falls back to the plain
        // stack.is result.
        return stack.is(tag) || AquaticExtensionData.tagMemberships()
                .getOrDefault(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), List.of())
                .contains(tag.location().toString());
    }

    /**
     * Returns the highest level whose tag the stack has, found by scanning down from 9. For
     * example, a stack tagged both level 3 and level 5 gives 5.
     */
    public static int getItemFishingLevel(ItemStack stack) {
        for (int level = MAX_ITEM_LEVEL; level >= 1; level--) {
            // Level 0 is never tested here. A stack tagged only level 0 returns the same 0 as an
            // untagged stack.
            if (isTagged(stack, ITEM_LEVEL_TAGS[level])) {
                return level;
            }
        }
        return 0;
    }

    /**
     * Unlike getItemFishingLevel, this also counts the level 0 tag, so the result runs from 0 to
     * 10. A value above 1 means the stack carries several level tags, of which getItemFishingLevel
     * keeps only the highest.
     */
    public static int getItemFishingLevelTagCount(ItemStack stack) {
        int count = 0;
        for (TagKey<Item> tag : ITEM_LEVEL_TAGS) {
            if (isTagged(stack, tag)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Result is 0 to 3. A stack tagged small and medium returns 2, while one tagged only
     * fishes_small_medium returns 0.
     */
    public static int getFishSizeTagCount(ItemStack stack) {
        int count = 0;
        if (isTagged(stack, FISHES_SMALL)) {
            count++;
        }
        if (isTagged(stack, FISHES_MEDIUM)) {
            count++;
        }
        if (isTagged(stack, FISHES_LARGE)) {
            count++;
        }

        return count;
    }

    /**
     * Result is 0 to 5, with one count per behavior tier the stack has through isTagged.
     */
    public static int getFishBehaviorTagCount(ItemStack stack) {
        int count = 0;
        if (isTagged(stack, FISH_BEHAVIOR_CALM)) {
            count++;
        }
        if (isTagged(stack, FISH_BEHAVIOR_DRIFT)) {
            count++;
        }
        if (isTagged(stack, FISH_BEHAVIOR_DART)) {
            count++;
        }
        if (isTagged(stack, FISH_BEHAVIOR_ERRATIC)) {
            count++;
        }
        if (isTagged(stack, FISH_BEHAVIOR_LEGENDARY)) {
            count++;
        }

        return count;
    }

    /**
     * Needs both food properties and the eating animation. A food item whose use animation is
     * something else, such as drinking, is not counted as edible.
     */
    public static boolean isEdibleItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Food properties are asked for with no entity, so any result that depends on who eats is
        // taken without one.
        FoodProperties food = stack.getFoodProperties(null);
        return food != null && stack.getUseAnimation() == UseAnim.EAT;
    }

    /**
     * Checks run in a set order: an explicit bait tag wins over everything, then the global
     * switch, then the not_bait tag, and finally any edible item counts as bait.
     */
    public static boolean canUseAsBait(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(BAIT)) {
            return true;
        }
        // A barrier in the not_bait tag disables all non-tagged bait
        if (Items.BARRIER.getDefaultInstance().is(NOT_BAIT)) {
            return false;
        }
        // Reached only for items outside the bait tag, so an item in both bait and not_bait still
        // counts as bait.
        if (stack.is(NOT_BAIT)) {
            return false;
        }
        return isEdibleItem(stack);
    }
}
