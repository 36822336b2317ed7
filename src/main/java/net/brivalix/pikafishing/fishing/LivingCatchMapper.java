/*
 * Maps catch items to living entity types and back, using config strings of the form item=entity
 * or item=entity|{SNBT}. rebuildConfiguredMappings parses these strings into a shared,
 * insertion-ordered, unmodifiable map, and resolve and resolveCatchItem build that map lazily on
 * first use. create turns a stack into a new entity through resolve, and resolveCatchItem does the
 * reverse. An item with no mapping falls back to the entity type registered under the same id.
 */
package net.brivalix.pikafishing.fishing;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.PikafishingMod;
import net.brivalix.pikafishing.config.AquaticExtensionData;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.config.PikafishingSyncedConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LivingCatchMapper {
    /**
     * Keyed by item id. It stays null until the first rebuild, and each rebuild replaces it whole
     * through this volatile field, so a reader sees either the old map or the new one.
     */
    private static volatile Map<ResourceLocation, Mapping> configuredMappings;

    public record ResolvedLivingCatch(EntityType<?> entityType, @Nullable CompoundTag entityTag) {
    }

    private record Mapping(ResourceLocation entityId, @Nullable CompoundTag entityTag) {
    }

    private LivingCatchMapper() {
    }

    /**
     * Returns null when the stack does not resolve, or when the type does not create a
     * LivingEntity. The entity is returned without being added to the level, so the caller must
     * place it.
     */
    public static LivingEntity create(ItemStack catchStack, Level level) {
        ResolvedLivingCatch resolved = resolve(catchStack);
        if (resolved == null) {
            return null;
        }
        if (!(resolved.entityType().create(level) instanceof LivingEntity living)) {
            return null;
        }
        // A configured tag and finalizeSpawn exclude each other. Tagged mappings get exactly the
        // tag's data. Untagged mobs get the natural spawn setup, and only on a ServerLevel. Either
        // way, mobs are then made persistent.
        if (resolved.entityTag() != null) {
            living.load(resolved.entityTag().copy());
        } else if (living instanceof Mob mob && level instanceof ServerLevel serverLevel) {
            mob.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.NATURAL, null);
        }
        if (living instanceof Mob mob) {
            mob.setPersistenceRequired();
        }
        return living;
    }

    @Nullable
    public static ResolvedLivingCatch resolve(ItemStack catchStack) {
        if (configuredMappings == null) {
            rebuildConfiguredMappings();
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(catchStack.getItem());
        if (itemId == null) {
            return null;
        }
        Mapping mapping = configuredMappings.get(itemId);
        // An unmapped item x:y tries the entity x:y. A mapped item uses its configured entity
        // instead.
        ResourceLocation entityId = mapping != null ? mapping.entityId() : itemId;
        // ENTITY_TYPE is a defaulted registry, so get on an unknown id would return its default
        // type rather than null. This check keeps unknown ids from turning into that type.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
            return null;
        }
        EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.get(entityId);
        if (entityType == null) {
            return null;
        }
        // Returns a copy so callers cannot change the stored mapping tag.
        return new ResolvedLivingCatch(entityType, mapping != null && mapping.entityTag() != null ? mapping.entityTag().copy() : null);
    }

    /**
     * Resolves a live entity back to its catch item. Mappings with an entity tag are tried first and
     * match when the tag is contained in the entity's saved data; mappings without a tag act as the
     * fallback for that type.
     */
    @Nullable
    public static ItemStack resolveCatchItem(LivingEntity living) {
        if (configuredMappings == null) {
            rebuildConfiguredMappings();
        }
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(living.getType());
        if (entityId == null) {
            return ItemStack.EMPTY;
        }
        CompoundTag entityData = null;
        // Makes two passes: first over mappings that have a tag, then over those without one.
        // Within each pass the config order decides, so the first matching entry wins. The entity
        // is saved to NBT at most once, and only when a tagged mapping for its type is checked.
        for (boolean requireVariant : new boolean[]{true, false}) {
            for (Map.Entry<ResourceLocation, Mapping> entry : configuredMappings.entrySet()) {
                Mapping mapping = entry.getValue();
                if (!mapping.entityId().equals(entityId) || (mapping.entityTag() != null) != requireVariant) {
                    continue;
                }
                if (requireVariant) {
                    if (entityData == null) {
                        entityData = living.saveWithoutId(new CompoundTag());
                    }
                    // Every key in the mapping tag must be present in the entity data with an
                    // equal value. Because the last argument is false, lists must match in full.
                    if (!NbtUtils.compareNbt(mapping.entityTag(), entityData, false)) {
                        continue;
                    }
                }
                Item item = BuiltInRegistries.ITEM.get(entry.getKey());
                return item == null ? ItemStack.EMPTY : new ItemStack(item);
            }
        }
        // Used when no mapping matched. The item with the entity's own id is accepted only if
        // resolving that item leads back to the same entity type. If the item x:y is itself mapped
        // to another entity, the method returns an empty stack.
        Item sameIdItem = BuiltInRegistries.ITEM.get(entityId);
        if (!BuiltInRegistries.ITEM.containsKey(entityId)) {
            return ItemStack.EMPTY;
        }
        ResolvedLivingCatch fallback = resolve(new ItemStack(sameIdItem));
        return fallback != null && fallback.entityType() == living.getType()
            ? new ItemStack(sameIdItem)
            : ItemStack.EMPTY;
    }

    /**
     * Parses every entry. An entry that is malformed, names an id not registered at this time, or
     * has bad SNBT is logged and skipped. For each item, only the first valid entry is kept.
     */
    public static void rebuildConfiguredMappings() {
        Map<ResourceLocation, Mapping> rebuilt = new LinkedHashMap<>();
        // The server's synced list where the client has one; otherwise the config with the datapack
        // mappings appended.
        List<String> entries = PikafishingSyncedConfig.cryogenicCatchMappings(
            AquaticExtensionData.catchMappings(PikafishingConfig.CRYOGENIC_CATCH_MAPPINGS.get()));

        for (String entry : entries) {
            int separator = entry.indexOf('=');
            // Rejects entries with no '=' or a leading '=' (separator 0 or -1), and entries that
            // end in '='. For "a:b=", the separator is the last index, so the entry is rejected.
            if (separator <= 0 || separator >= entry.length() - 1) {
                PikafishingMod.LOGGER.warn("Ignoring invalid cryogenic catch mapping '{}': expected item=entity or item=entity|{SNBT}", entry);
                continue;
            }
            ResourceLocation configuredItem = ResourceLocation.tryParse(entry.substring(0, separator).trim());
            String entityAndTag = entry.substring(separator + 1).trim();
            // Splits only at the first '|', so the SNBT after it may contain more '|' characters.
            int tagSeparator = entityAndTag.indexOf('|');
            ResourceLocation configuredEntity = ResourceLocation.tryParse((tagSeparator >= 0
                ? entityAndTag.substring(0, tagSeparator)
                : entityAndTag).trim());
            if (configuredItem == null || !BuiltInRegistries.ITEM.containsKey(configuredItem)) {
                PikafishingMod.LOGGER.warn("Ignoring cryogenic catch mapping '{}': unknown item id", entry);
                continue;
            }
            if (configuredEntity == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(configuredEntity)) {
                PikafishingMod.LOGGER.warn("Ignoring cryogenic catch mapping '{}': unknown entity id", entry);
                continue;
            }
            CompoundTag entityTag = null;
            if (tagSeparator >= 0) {
                try {
                    entityTag = TagParser.parseTag(entityAndTag.substring(tagSeparator + 1).trim());
                } catch (CommandSyntaxException exception) {
                    PikafishingMod.LOGGER.warn("Ignoring cryogenic catch mapping '{}': invalid entity SNBT", entry);
                    continue;
                }
            }
            // putIfAbsent keeps the earlier entry. A later entry for the same item is only logged.
            if (rebuilt.putIfAbsent(configuredItem, new Mapping(configuredEntity, entityTag)) != null) {
                PikafishingMod.LOGGER.warn("Ignoring duplicate cryogenic catch mapping for {}", configuredItem);
            }
        }
        // The map is copied and wrapped before being published, so readers never see it while it
        // is being built.
        configuredMappings = Collections.unmodifiableMap(new LinkedHashMap<>(rebuilt));
        PikafishingMod.LOGGER.info("Loaded {} cryogenic catch mappings", configuredMappings.size());
    }
}
