/*
 * Builds and holds the LivingEntity shown as the live preview for a guide item. tick builds a key
 * from the item id, variant index and profile entity id, and rebuilds only when that key differs
 * from the last build. cycle advances the variant and clears the key, so the next tick rebuilds.
 * Creation tries several sources in turn. Entity types whose creation or setup throws are recorded
 * in a static set shared by every controller, and later attempts skip them.
 */
package net.brivalix.pikafishing.client.guide;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.brivalix.pikafishing.mixin.client.EntityWaterStateAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Maintains the live entity preview lifecycle and skin variant cycling. */
public final class GuidePreviewController {
    /**
     * Static, so recorded failures apply to all controllers; nothing here removes entries.
     */
    private static final Set<ResourceLocation> FAILED_ENTITY_TYPES = new HashSet<>();

    @Nullable
    private LivingEntity entity;
    /**
     * tick does not reset this when the item changes; only invalidate sets it back to 0.
     */
    private int variantIndex;
    /**
     * Key of the last build; "" means nothing was built or the preview was inactive.
     */
    private String builtKey = "";

    @Nullable
    public LivingEntity entity() {
        return entity;
    }

    public void invalidate() {
        // Clearing the key makes the next active tick rebuild.
        entity = null;
        variantIndex = 0;
        builtKey = "";
    }

    public void tick(String itemId, boolean active) {
        // When inactive or with no item the key is "", so a previously built entity is dropped
        // once and later ticks return early.
        String key = active && !itemId.isEmpty() ? previewKey(itemId) : "";
        if (key.equals(builtKey)) {
            return;
        }

        // The key is recorded before creation, so a missing profile or a failed create leaves
        // entity null and is not retried until the key changes.
        builtKey = key;
        entity = null;
        if (key.isEmpty()) {
            return;
        }

        AquaticGuideProfiles.Profile profile = AquaticGuideProfiles.get(itemId);
        if (profile == null) {
            return;
        }
        entity = create(itemId, profile, variantIndex);
    }

    public void cycle(String itemId) {
        AquaticGuideProfiles.Profile profile = AquaticGuideProfiles.get(itemId);
        if (profile == null) {
            return;
        }

        // The variant count comes from the built entity; with no entity it is taken as 1 and
        // nothing changes.
        int variants = entity == null ? 1 : GuideSupport.previewVariantCount(entity, profile);
        if (variants <= 1) {
            return;
        }

        // Wraps around: with 3 variants, index 2 goes to 0.
        variantIndex = (variantIndex + 1) % variants;
        entity = null;
        builtKey = "";
    }

    public String entityTypeId(String itemId) {
        // Prefers the live entity's type, which can differ from the profile when a fallback built
        // it; otherwise it uses the profile's entity id, or "".
        LivingEntity current = entity;
        if (current != null) {
            ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(current.getType());
            if (entityId != null) {
                return entityId.toString();
            }
        }

        AquaticGuideProfiles.Profile profile = AquaticGuideProfiles.get(itemId);
        return profile != null && profile.entityId() != null ? profile.entityId().toString() : "";
    }

    private String previewKey(String itemId) {
        AquaticGuideProfiles.Profile profile = AquaticGuideProfiles.get(itemId);
        String entityId = profile != null && profile.entityId() != null ? profile.entityId().toString() : "";
        // NUL separators keep the three parts from running together.
        return itemId + "\0" + variantIndex + "\0" + entityId;
    }

    @Nullable
    private LivingEntity create(String itemId, AquaticGuideProfiles.Profile profile, int variantIndex) {
        // Returns null with no client level.
        if (Minecraft.getInstance().level == null) {
            return null;
        }

        // Tried in order: the profile's entity type, the catch mapper for the item,
        // then the vanilla entity with the same path for this mod's own items.
        LivingEntity living = createRegistered(profile.entityId());
        ResourceLocation fishId = ResourceLocation.tryParse(itemId);
        if (living == null && fishId != null && BuiltInRegistries.ITEM.containsKey(fishId)) {
            Item item = BuiltInRegistries.ITEM.get(fishId);
            if (item != null) {
                try {
                    living = LivingCatchMapper.create(new ItemStack(item), Minecraft.getInstance().level);
                } catch (Throwable exception) {
                    // Errors from the catch mapper are logged but do not mark any entity type as
                    // failed.
                    PikafishingMod.LOGGER.error("Failed to create aquatic guide preview for item {}", itemId, exception);
                }
            }
        }
        if (living == null && fishId != null && "pikafishing".equals(fishId.getNamespace())) {
            living = createRegistered(ResourceLocation.fromNamespaceAndPath("minecraft", fishId.getPath()));
        }
        if (living != null) {
            try {
                // Setup turns off gravity, marks mobs persistent and sets the water flag on
                // WaterAnimal instances through the accessor before applying the chosen variant.
                living.setNoGravity(true);
                if (living instanceof Mob mob) {
                    mob.setPersistenceRequired();
                }
                if (living instanceof WaterAnimal) {
                    ((EntityWaterStateAccessor) living).pikafishing$setWasTouchingWater(true);
                }
                GuideSupport.applyPreviewVariant(living, profile, variantIndex);
            } catch (Throwable exception) {
                ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(living.getType());
                if (entityId != null) {
                    FAILED_ENTITY_TYPES.add(entityId);
                }
                PikafishingMod.LOGGER.error("Failed to initialize aquatic guide preview for {}", itemId, exception);
                return null;
            }
        }
        return living;
    }

    @Nullable
    private LivingEntity createRegistered(@Nullable ResourceLocation entityId) {
        // Returns null for a null, unregistered or previously failed id, or when there is no
        // client level.
        if (entityId == null || Minecraft.getInstance().level == null
                || FAILED_ENTITY_TYPES.contains(entityId) || !BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
            return null;
        }

        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(entityId);
        try {
            Entity entity = type == null ? null : type.create(Minecraft.getInstance().level);
            // An entity that is not a LivingEntity gives null without being recorded as failed;
            // only a thrown exception marks the type.
            return entity instanceof LivingEntity living ? living : null;
        } catch (Throwable exception) {
            FAILED_ENTITY_TYPES.add(entityId);
            PikafishingMod.LOGGER.error("Failed to create aquatic guide preview entity {}", entityId, exception);
            return null;
        }
    }
}
