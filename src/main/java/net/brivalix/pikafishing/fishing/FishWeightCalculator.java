/*
 * Rolls a catch's weight and giant status, and stores or reads giant data in the stack's custom
 * data under a "PikaFishing" compound. calculate turns the giant-chance game rule into a
 * probability and picks the normal or giant range from getConfiguredRanges. Those ranges come from
 * a per-item override, else from size-tag config. Giant positions within the range are skewed by a
 * curve exponent, and the weight is rounded to two decimals. The visual-scale methods map a stored
 * or entity weight linearly across the giant range onto a configured scale range. The entity
 * variant first resolves the entity's source item id.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Calculates fish weights and stores giant-catch data on item stacks.
 */
public final class FishWeightCalculator {

    /**
     * Key of the compound holding the giant flag and weight, inside the stack's custom data.
     */
    private static final String ROOT_TAG = "PikaFishing";
    private static final String GIANT_TAG = "Giant";
    private static final String WEIGHT_TAG = "Weight";

    private FishWeightCalculator() {
    }

    public static boolean hasWeight(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Empty stacks are rejected before the tag check; otherwise only membership in the
        // has-weight tag decides.
        return stack.is(ModTags.HAS_WEIGHT_ITEMS);
    }

    /**
     * Writes PikaFishing.Giant = true into the stack's custom data.
     */
    public static void markAsGiant(ItemStack stack) {
        if (stack.isEmpty()) return;
        // The stack's custom data is copied, edited and written back as a whole by the set call
        // below.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // getCompound hands back a new empty compound when the key is absent, so the put on the
        // next lines is needed to attach it.
        CompoundTag rootTag = tag.getCompound(ROOT_TAG);
        rootTag.putBoolean(GIANT_TAG, true);
        tag.put(ROOT_TAG, rootTag);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** Also stores the calculated weight. */
    public static void markAsGiant(ItemStack stack, double weightKg) {
        // Running this first guarantees the PikaFishing compound exists in custom data, so
        // getCompound in the update lambda returns the stored compound and putDouble lands in it
        // rather than in a detached copy.
        markAsGiant(stack);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.getCompound(ROOT_TAG).putDouble(WEIGHT_TAG, weightKg));
    }

    public static boolean isGiantFish(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return false;
        // False when there is no custom data, no PikaFishing compound, or no Giant flag, since
        // getBoolean reads a missing key as false.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag != null && tag.getCompound(ROOT_TAG).getBoolean(GIANT_TAG);
    }

    public static double getStoredWeight(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return 0.0;
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A missing weight reads as 0.0, indistinguishable from a stored zero; hasStoredWeight
        // tells the two apart.
        return tag == null ? 0.0 : tag.getCompound(ROOT_TAG).getDouble(WEIGHT_TAG);
    }

    public static boolean hasStoredWeight(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return false;
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Requires PikaFishing to be a compound and Weight to be any numeric tag type, not just a
        // double.
        return tag != null
                && tag.contains(ROOT_TAG, Tag.TAG_COMPOUND)
                && tag.getCompound(ROOT_TAG).contains(WEIGHT_TAG, Tag.TAG_ANY_NUMERIC);
    }

    /**
     * Render scale of a giant specimen item, derived from its stored weight.
     */
    public static float getGiantSpecimenScale(ItemStack stack) {
        // Any stack that is not giant, or lacks a stored weight, renders at 1.0.
        return isGiantFish(stack) && hasStoredWeight(stack)
                ? getGiantVisualScale(stack.getItem(), getStoredWeight(stack))
                : 1.0F;
    }

    public static float getGiantVisualScale(GiantCatchEntity caughtEntity) {
        // No entity, or a non-giant catch, renders at 1.0.
        if (caughtEntity == null || !caughtEntity.pikafishing$isGiantCatch()) return 1.0F;
        // tryParse yields null for a malformed id, which leads to the fallback below.
        ResourceLocation sourceItemId = ResourceLocation.tryParse(caughtEntity.pikafishing$getGiantCatchSourceItem());
        Item sourceItem = sourceItemId != null ? BuiltInRegistries.ITEM.get(sourceItemId) : null;
        // Without a resolvable item, the lower bound of the scale range configured for a null item
        // is used.
        return sourceItem == null
                ? (float) FishWeightConfig.getGiantVisualScaleRange(null)[0]
                : getGiantVisualScale(sourceItem, caughtEntity.pikafishing$getGiantCatchWeight());
    }

    /**
     * Maps the weight linearly across the giant range onto the configured scale range.
     */
    public static float getGiantVisualScale(Item item, double weightKg) {
        // A NaN or infinite weight, or a null item, renders at 1.0.
        if (item == null || !Double.isFinite(weightKg)) return 1.0F;
        // A one-item stack is built only so the tag and override lookups have a stack to test.
        ItemStack stack = new ItemStack(item);
        var ranges = getConfiguredRanges(stack);
        double[] scaleRange = FishWeightConfig.getGiantVisualScaleRange(item);
        double giantMin = ranges.giantMin();
        double giantMax = ranges.giantMax();
        double scaleMin = scaleRange[0];
        double scaleMax = scaleRange[1];
        // An empty or inverted scale or giant range collapses to scaleMin instead of dividing by
        // zero or mapping backwards.
        if (scaleMax <= scaleMin || giantMax <= giantMin) return (float) scaleMin;
        // E.g. giant 10..20 kg and scale 1.5..2.5: 15 kg gives progress 0.5 and scale 2.0, while
        // 25 kg clamps to progress 1 and scale 2.5.
        double progress = Mth.clamp((weightKg - giantMin) / (giantMax - giantMin), 0.0, 1.0);
        return (float) (scaleMin + progress * (scaleMax - scaleMin));
    }

    public static FishingDefinitions.WeightResult calculate(ItemStack stack, Level level) {
        // Uses the game rule chance unchanged, with no forced giant and a multiplier of 1.
        return calculate(stack, level, 1, false, 1.0F);
    }

    /**
     * The giant chance comes from the game rule in units of 1/10000.
     *
     * @param forceGiant always roll a giant
     */
    public static FishingDefinitions.WeightResult calculate(ItemStack stack, Level level,
                                         int specialDivisor, boolean forceGiant,
                                         float rerollBackMultiplier) {
        RandomSource random = level.getRandom();
        FishingDefinitions.WeightRanges ranges = getConfiguredRanges(stack);

        // The rule value is read fresh on each call; dividing by specialDivisor is integer
        // division, so remainders are dropped.
        int chance = level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).get();
        if (specialDivisor > 1) {
            chance /= specialDivisor;
        }
        // Clamped to 0..10000 so the ratio stays within 0..1 before the multiplier.
        chance = Mth.clamp(chance, 0, 10000);

        double chanceRatio = chance / 10000.0;
        // E.g. rule 250 with divisor 2 gives 125, so a ratio of 0.0125; a multiplier of 2 gives
        // 0.025. A negative multiplier counts as 0, and the result is capped at 1.
        chanceRatio = Math.min(1.0, chanceRatio * Math.max(0.0F, rerollBackMultiplier));
        // When forceGiant is true the short-circuit skips nextDouble, so no random value is drawn
        // for the giant check.
        boolean isGiant = forceGiant || random.nextDouble() < chanceRatio;

        double min = isGiant ? ranges.giantMin() : ranges.normalMin();
        double max = isGiant ? ranges.giantMax() : ranges.normalMax();

        // Giants skew the position within the range by a configurable curve exponent.
        double luck = random.nextDouble();
        if (isGiant) {
            double exponent = FishWeightConfig.getGiantWeightCurveExponent(stack.getItem());
            luck = Math.pow(luck, exponent);
        }
        // E.g. range 10..20 with luck 0.5 and exponent 2 gives 0.25, so the weight is 12.5.
        double weight = min + luck * (max - min);
        // Rounds to two decimals, so 12.345 becomes 12.35 and the stored value matches the label.
        weight = Math.round(weight * 100.0) / 100.0;

        // String.format uses the JVM default locale, so the decimal separator in the label follows
        // that locale.
        String weightStr = String.format("%.2f kg", weight);
        return new FishingDefinitions.WeightResult(weight, isGiant, weightStr);
    }

    /**
     * A per-item override takes precedence over the size-tag defaults.
     */
    public static FishingDefinitions.WeightRanges getConfiguredRanges(ItemStack stack) {
        // Override arrays are read as normalMin, normalMax, giantMin, giantMax, in that order.
        double[] itemOverride = FishWeightConfig.getItemOverride(stack.getItem());
        return itemOverride != null
                ? new FishingDefinitions.WeightRanges(itemOverride[0], itemOverride[1], itemOverride[2], itemOverride[3])
                : getTagRanges(stack);
    }

    private static FishingDefinitions.WeightRanges getTagRanges(ItemStack stack) {
        double normalMin;
        double normalMax;
        double giantMin;
        double giantMax;
        // Checked as large, then medium-large, and anything else, including medium, small-medium
        // or untagged stacks, gets the small ranges; each local config value passes through the
        // matching PikafishingSyncedConfig accessor.
        if (stack.is(ModTags.FISHES_LARGE)) {
            normalMin = PikafishingSyncedConfig.largeNormalMin(FishWeightConfig.LARGE_NORMAL_MIN.get());
            normalMax = PikafishingSyncedConfig.largeNormalMax(FishWeightConfig.LARGE_NORMAL_MAX.get());
            giantMin = PikafishingSyncedConfig.largeGiantMin(FishWeightConfig.LARGE_GIANT_MIN.get());
            giantMax = PikafishingSyncedConfig.largeGiantMax(FishWeightConfig.LARGE_GIANT_MAX.get());
        } else if (stack.is(ModTags.FISHES_MEDIUM_LARGE)) {
            normalMin = PikafishingSyncedConfig.mediumNormalMin(FishWeightConfig.MEDIUM_NORMAL_MIN.get());
            normalMax = PikafishingSyncedConfig.mediumNormalMax(FishWeightConfig.MEDIUM_NORMAL_MAX.get());
            giantMin = PikafishingSyncedConfig.mediumGiantMin(FishWeightConfig.MEDIUM_GIANT_MIN.get());
            giantMax = PikafishingSyncedConfig.mediumGiantMax(FishWeightConfig.MEDIUM_GIANT_MAX.get());
        } else {
            normalMin = PikafishingSyncedConfig.smallNormalMin(FishWeightConfig.SMALL_NORMAL_MIN.get());
            normalMax = PikafishingSyncedConfig.smallNormalMax(FishWeightConfig.SMALL_NORMAL_MAX.get());
            giantMin = PikafishingSyncedConfig.smallGiantMin(FishWeightConfig.SMALL_GIANT_MIN.get());
            giantMax = PikafishingSyncedConfig.smallGiantMax(FishWeightConfig.SMALL_GIANT_MAX.get());
        }
        return new FishingDefinitions.WeightRanges(normalMin, normalMax, giantMin, giantMax);
    }

}
