/*
 * Defines the hook media a fishing hook can sit in (water, lava, cloud, void) and the behavior
 * each one carries: predicates for entering, staying afloat and spawning particles, a
 * surface-height function, three particles, lazily resolved sounds and two flags. Registration
 * stores each medium in a map keyed by id and in a list kept sorted by descending priority.
 * Callers iterate that list to pick the first matching medium. Positions in the list serve as
 * ordinals, and they shift whenever a medium is registered with a priority between existing ones.
 */
package net.brivalix.pikafishing.entity.hook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.FluidState;

/** Registry of fishing hook media and their runtime behavior, ordered by descending priority. */
public final class FishingMedium {
    /**
     * Keyed by full id, this map is used for duplicate rejection and name lookup; priority order
     * lives only in ORDERED.
     */
    private static final Map<ResourceLocation, FishingMedium> REGISTRY = new LinkedHashMap<>();
    /**
     * Re-sorted after every registration, highest priority first; indices here are what ordinal
     * and fromOrdinal use.
     */
    private static final List<FishingMedium> ORDERED = new ArrayList<>();

    /**
     * The hook can enter only when its own block holds water, but it keeps bobbing if water is
     * there or one block below. This stops a hook riding just above the surface from dropping out
     * of the medium.
     */
    public static final FishingMedium WATER = register("water", 400,
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.WATER),
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.WATER)
                    || hook.level().getFluidState(pos.below()).is(FluidTags.WATER),
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.WATER),
            (hook, pos) -> hook.level().getFluidState(pos).getHeight(hook.level(), pos),
            ParticleTypes.FISHING, ParticleTypes.BUBBLE, ParticleTypes.SPLASH,
            () -> SoundEvents.FISHING_BOBBER_SPLASH, () -> SoundEvents.FISHING_BOBBER_RETRIEVE, true, false);

    /**
     * Priority 390 puts lava right after water in the ordered list; it is the only built-in medium
     * flagged lava-proof.
     */
    public static final FishingMedium LAVA = register("lava", 390,
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.LAVA),
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.LAVA)
                    || hook.level().getFluidState(pos.below()).is(FluidTags.LAVA),
            (hook, pos) -> hook.level().getFluidState(pos).is(FluidTags.LAVA),
            (hook, pos) -> hook.level().getFluidState(pos).getHeight(hook.level(), pos),
            ParticleTypes.FLAME, ParticleTypes.LAVA, ParticleTypes.SMOKE,
            () -> ModSounds.FISHING_LAVA_BITE.get(), () -> ModSounds.FISHING_LAVA_RETRIEVE.get(), true, true);

    /**
     * Uses a block tag rather than a fluid tag, so the surface is a full block: height 1 when the
     * block is tagged, otherwise 0.
     */
    public static final FishingMedium CLOUD = register("cloud", 200,
            (hook, pos) -> hook.level().getBlockState(pos).is(ModTags.FISHABLE_CLOUDS),
            (hook, pos) -> hook.level().getBlockState(pos).is(ModTags.FISHABLE_CLOUDS)
                    || hook.level().getBlockState(pos.below()).is(ModTags.FISHABLE_CLOUDS),
            (hook, pos) -> hook.level().getBlockState(pos).is(ModTags.FISHABLE_CLOUDS),
            (hook, pos) -> hook.level().getBlockState(pos).is(ModTags.FISHABLE_CLOUDS) ? 1F : 0F,
            ParticleTypes.WHITE_ASH, ParticleTypes.CLOUD, ParticleTypes.CLOUD,
            () -> ModSounds.FISHING_CLOUD_BITE.get(), () -> ModSounds.FISHING_CLOUD_RETRIEVE.get(), false, false);

    /**
     * Lowest priority, so it is tried last. Entering needs a hook that is not rising (vertical
     * velocity at or below zero) over void. Once in, bobbing and particle checks always pass and
     * the surface height is fixed at 0.
     */
    public static final FishingMedium VOID = register("void", 100,
            (hook, pos) -> hook.getDeltaMovement().y <= 0 && hook.isVoidBelow(pos),
            (hook, pos) -> true, (hook, pos) -> true, (hook, pos) -> 0F,
            ParticleTypes.PORTAL, ParticleTypes.REVERSE_PORTAL, ParticleTypes.END_ROD,
            () -> ModSounds.FISHING_VOID_BITE.get(), () -> ModSounds.FISHING_VOID_RETRIEVE.get(), false, false);

    private final ResourceLocation id;
    private final int priority;
    private final Matcher enterMatcher;
    private final Matcher bobbingMatcher;
    private final Matcher particleMatcher;
    private final Surface surface;
    private final ParticleOptions approachParticle;
    private final ParticleOptions biteParticle;
    private final ParticleOptions ambientParticle;
    private final java.util.function.Supplier<SoundEvent> biteSound;
    private final java.util.function.Supplier<SoundEvent> retrieveSound;
    private final boolean openFluid;
    private final boolean lavaProof;
    /**
     * Item tag derived from the id; for example pikafishing:lava gives
     * pikafishing:grants_fishing_medium/lava. Items in it grant this medium through grantedBy.
     */
    private final TagKey<Item> grantTag;

    private FishingMedium(ResourceLocation id, int priority, Matcher enterMatcher, Matcher bobbingMatcher,
            Matcher particleMatcher, Surface surface, ParticleOptions approachParticle,
            ParticleOptions biteParticle, ParticleOptions ambientParticle,
            java.util.function.Supplier<SoundEvent> biteSound, java.util.function.Supplier<SoundEvent> retrieveSound,
            boolean openFluid, boolean lavaProof) {
        this.id = id;
        this.priority = priority;
        this.enterMatcher = enterMatcher;
        this.bobbingMatcher = bobbingMatcher;
        this.particleMatcher = particleMatcher;
        this.surface = surface;
        this.approachParticle = approachParticle;
        this.biteParticle = biteParticle;
        this.ambientParticle = ambientParticle;
        this.biteSound = biteSound;
        this.retrieveSound = retrieveSound;
        this.openFluid = openFluid;
        this.lavaProof = lavaProof;
        this.grantTag = ItemTags.create(ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                "grants_fishing_medium/" + id.getPath()));
    }

    /**
     * Shortcut that puts the name under the pikafishing namespace as given, without the
     * lower-casing that fromEnvironment applies to its input.
     */
    public static synchronized FishingMedium register(
            String name,
            int priority,
            Matcher enterMatcher,
            Matcher bobbingMatcher,
            Matcher particleMatcher,
            Surface surface,
            ParticleOptions approachParticle,
            ParticleOptions biteParticle,
            ParticleOptions ambientParticle,
            java.util.function.Supplier<SoundEvent> biteSound,
            java.util.function.Supplier<SoundEvent> retrieveSound,
            boolean openFluid,
            boolean lavaProof
    ) {
        return register(
                ResourceLocation.fromNamespaceAndPath("pikafishing", name),
                priority,
                enterMatcher,
                bobbingMatcher,
                particleMatcher,
                surface,
                approachParticle,
                biteParticle,
                ambientParticle,
                biteSound,
                retrieveSound,
                openFluid,
                lavaProof
        );
    }

    /**
     * A duplicate id throws IllegalArgumentException before anything is stored, so a failed call
     * leaves both collections unchanged.
     */
    public static synchronized FishingMedium register(
            ResourceLocation id,
            int priority,
            Matcher enterMatcher,
            Matcher bobbingMatcher,
            Matcher particleMatcher,
            Surface surface,
            ParticleOptions approachParticle,
            ParticleOptions biteParticle,
            ParticleOptions ambientParticle,
            java.util.function.Supplier<SoundEvent> biteSound,
            java.util.function.Supplier<SoundEvent> retrieveSound,
            boolean openFluid,
            boolean lavaProof
    ) {
        if (REGISTRY.containsKey(id))
            throw new IllegalArgumentException("Duplicate fishing medium: " + id);
        var medium = new FishingMedium(
                id,
                priority,
                enterMatcher,
                bobbingMatcher,
                particleMatcher,
                surface,
                approachParticle,
                biteParticle,
                ambientParticle,
                biteSound,
                retrieveSound,
                openFluid,
                lavaProof
        );
        REGISTRY.put(id, medium);
        ORDERED.add(medium);
        // List.sort is stable, so equal priorities keep registration order. With the built-ins,
        // water=0, lava=1, cloud=2 and void=3. Registering priority 300 would take index 2 and
        // move cloud to 3 and void to 4.
        ORDERED.sort((a, b) -> Integer.compare(b.priority, a.priority));
        return medium;
    }

    /**
     * Read-only view over the live list, so it reflects media registered after this call.
     */
    public static List<FishingMedium> values() {
        return Collections.unmodifiableList(ORDERED);
    }

    /**
     * Any index outside the list, negative included, yields null rather than an exception.
     */
    public static FishingMedium fromOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < ORDERED.size() ? ORDERED.get(ordinal) : null;
    }

    /**
     * Returns -1 for a medium not in the list. Equality is identity because equals is not
     * overridden.
     */
    public static int ordinal(FishingMedium medium) {
        return ORDERED.indexOf(medium);
    }

    /**
     * Case-insensitive by lower-casing with the root locale, so "WATER" finds pikafishing:water.
     * Unknown names return null.
     */
    public static FishingMedium fromEnvironment(String name) {
        return REGISTRY.get(ResourceLocation.fromNamespaceAndPath("pikafishing", name.toLowerCase(Locale.ROOT)));
    }

    /**
     * Walks media in priority order, so the result is sorted the same way and holds each medium at
     * most once. An empty tackle list gives an empty result.
     */
    public static Collection<FishingMedium> grantedBy(List<ItemStack> tackles) {
        List<FishingMedium> result = new ArrayList<>();
        for (FishingMedium medium : ORDERED) {
            if (tackles.stream().anyMatch(stack -> stack.is(medium.grantTag)))
                result.add(medium);
        }
        return result;
    }

    /**
     * Entry check; the registered lambdas read the hook's level at the given position.
     */
    public boolean canEnter(FluidFishingHookEntity hook, BlockPos pos) {
        return enterMatcher.matches(hook, pos);
    }

    /**
     * Looser than canEnter for the fluid and cloud media, since they also accept the block below.
     */
    public boolean canRemainBobbing(FluidFishingHookEntity hook, BlockPos pos) {
        return bobbingMatcher.matches(hook, pos);
    }

    public boolean canSpawnParticlesAt(FluidFishingHookEntity hook, BlockPos pos) {
        return particleMatcher.matches(hook, pos);
    }

    /**
     * For fluids this is the fluid's height within the block at pos; cloud returns 0 or 1 and void
     * always 0.
     */
    public float surfaceHeight(FluidFishingHookEntity hook, BlockPos pos) {
        return surface.height(hook, pos);
    }

    public ParticleOptions approachParticle() {
        return approachParticle;
    }

    public ParticleOptions biteParticle() {
        return biteParticle;
    }

    public ParticleOptions ambientParticle() {
        return ambientParticle;
    }

    /**
     * The supplier is invoked on every call, so the sound is fetched from its registry holder only
     * when needed.
     */
    public SoundEvent biteSound() {
        return biteSound.get();
    }

    public SoundEvent retrieveSound() {
        return retrieveSound.get();
    }

    /**
     * True for water and lava, false for cloud and void as registered.
     */
    public boolean requiresOpenFluid() {
        return openFluid;
    }

    public boolean isLavaProof() {
        return lavaProof;
    }

    /**
     * Only WATER and LAVA can ever return true here; every other medium returns false for any
     * fluid. For example, CLOUD with a water state gives false.
     */
    public boolean matchesFluid(FluidState fluid) {
        return this == WATER ? fluid.is(FluidTags.WATER) : this == LAVA && fluid.is(FluidTags.LAVA);
    }

    /**
     * Predicate over a hook and a block position, used for entering, bobbing and particle checks.
     */
    @FunctionalInterface
    public interface Matcher {
        boolean matches(FluidFishingHookEntity hook, BlockPos pos);
    }

    /**
     * Supplies the surface height a medium reports for a hook at a block position.
     */
    @FunctionalInterface
    public interface Surface {
        float height(FluidFishingHookEntity hook, BlockPos pos);
    }
}
