/*
 * Draws a caught living creature, taken from an item stack, as a frozen entity at a block
 * position. render gets a cached or newly built entity from getOrCreate, pins it at the block
 * centre with motion, rotations and timers zeroed, applies the display rule's offset, rotations
 * and scale, and draws it through a privately built EntityRenderDispatcher. Entities are cached
 * per level and per entity id plus merged NBT, and also held in an identity set that
 * isStaticSpecimen checks. The cache and dispatcher are thrown away on client resource reload,
 * client level unload and logout, so nothing built for an old level or old resources is reused.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.config.SpecimenConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class PlaqueSpecimenEntityRenderer {
    /**
     * Outer key is the Level instance; the inner key pairs the entity type id with the merged tag,
     * so each distinct tag combination gets its own entity.
     */
    private static final Map<Level, Map<DisplayEntityKey, LivingEntity>> DISPLAY_ENTITIES = new HashMap<>();
    /**
     * Built on an IdentityHashMap, so membership uses reference equality rather than
     * Entity.equals.
     */
    private static final Set<Entity> STATIC_SPECIMEN_ENTITIES = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Built lazily on first use and reset to null whenever the cache is cleared.
     */
    @Nullable
    private static EntityRenderDispatcher specimenDispatcher;

    private PlaqueSpecimenEntityRenderer() {
    }

    /**
     * Returns false and draws nothing when no living entity can be resolved for the stack;
     * otherwise it draws the specimen inside a balanced push/pop of the pose stack.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static boolean render(
            ItemStack stack,
            Level level,
            BlockPos pos,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            SpecimenConfig.DisplayRule displayRule,
            @Nullable CompoundTag customEntityData
    ) {
        LivingEntity specimenEntity = getOrCreate(stack, level, displayRule, customEntityData);
        if (specimenEntity == null) {
            return false;
        }
        // The rule is looked up again from the item and the actual entity and replaces the one
        // passed in; the passed rule only supplied the entity tag to getOrCreate.
        displayRule = SpecimenConfig.getDisplayRule(stack.getItem(), specimenEntity);
        freezeForDisplay(specimenEntity, pos);
        poseStack.pushPose();
        // With PoseStack, the last transform applied acts on the model first: vertices are rotated
        // about X, then Y, then Z, and only then moved by the offset.
        poseStack.translate(displayRule.offsetX(), displayRule.offsetY(), displayRule.offsetZ());
        poseStack.mulPose(Axis.ZP.rotationDegrees(displayRule.rotationZ()));
        poseStack.mulPose(Axis.YP.rotationDegrees(displayRule.rotationY()));
        poseStack.mulPose(Axis.XP.rotationDegrees(displayRule.rotationX()));
        float giantScale = FishWeightCalculator.getGiantSpecimenScale(stack);
        // The rule's scale is multiplied by the giant factor, e.g. a rule scale of 0.5 with a
        // giant scale of 2.0 draws the specimen at 1.0.
        float scale = displayRule.scale() * giantScale;
        poseStack.scale(scale, scale, scale);
        EntityRenderer renderer = getSpecimenDispatcher(level).getRenderer(specimenEntity);
        // Yaw and partial tick are both passed as 0, so no interpolation moves the frozen pose.
        renderer.render(specimenEntity, 0.0F, 0.0F, poseStack, buffer, packedLight);
        poseStack.popPose();
        return true;
    }

    public static void registerReloadListener(RegisterClientReloadListenersEvent event) {
        // prepare does no work; apply runs after every client resource reload and clears the
        // cache, so entities and the dispatcher are rebuilt against the new resources.
        event.registerReloadListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected Void prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
                return null;
            }

            @Override
            protected void apply(Void nothing, ResourceManager resourceManager, ProfilerFiller profiler) {
                clearDisplayCache();
            }
        });
    }

    private static EntityRenderDispatcher getSpecimenDispatcher(Level level) {
        Minecraft minecraft = Minecraft.getInstance();
        // The dispatcher is built once and immediately reloaded so its entity renderers are
        // created from the current entity models before first use.
        if (specimenDispatcher == null) {
            BlockRenderDispatcher blockRenderer = minecraft.getBlockRenderer();
            specimenDispatcher = new EntityRenderDispatcher(
                    minecraft,
                    minecraft.getTextureManager(),
                    minecraft.getItemRenderer(),
                    blockRenderer,
                    minecraft.font,
                    minecraft.options,
                    minecraft.getEntityModels()
            );
            specimenDispatcher.onResourceManagerReload(minecraft.getResourceManager());
        }

        // prepare runs on every call so the dispatcher always uses the level being drawn and the
        // current camera.
        specimenDispatcher.prepare(level, minecraft.gameRenderer.getMainCamera(), minecraft.getCameraEntity());
        return specimenDispatcher;
    }

    /**
     * Clearing the dispatcher as well forces getSpecimenDispatcher to rebuild it on the next
     * render.
     */
    public static void clearDisplayCache() {
        DISPLAY_ENTITIES.clear();
        STATIC_SPECIMEN_ENTITIES.clear();
        specimenDispatcher = null;
    }

    public static boolean isStaticSpecimen(Entity entity) {
        return STATIC_SPECIMEN_ENTITIES.contains(entity);
    }

    @Nullable
    private static LivingEntity getOrCreate(ItemStack stack, Level level, SpecimenConfig.DisplayRule displayRule, @Nullable CompoundTag customEntityData) {
        LivingCatchMapper.ResolvedLivingCatch livingCatch = LivingCatchMapper.resolve(stack);
        if (livingCatch == null) {
            return null;
        }

        // Without a registry id there is no cache key, so the specimen is skipped.
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(livingCatch.entityType());
        if (entityId == null) {
            return null;
        }

        // Later tags override earlier keys: bucket data first, then the display rule's tag, then
        // the custom data.
        CompoundTag entityTag = mergeEntityTags(livingCatch.entityTag(), displayRule.entityTag(), customEntityData);
        DisplayEntityKey entityKey = new DisplayEntityKey(entityId, entityTag);
        // The inner map is created the first time a level is seen, so each level gets its own set
        // of display entities.
        Map<DisplayEntityKey, LivingEntity> cache = DISPLAY_ENTITIES.computeIfAbsent(level, ignored -> new HashMap<>());
        LivingEntity cached = cache.get(entityKey);
        // A cached entity that has been marked removed is not reused; a fresh one is built and
        // replaces it under the same key.
        if (cached != null && !cached.isRemoved()) {
            return cached;
        }

        Entity entity = livingCatch.entityType().create(level);
        // A type that cannot be created or is not a LivingEntity yields null, and nothing is
        // cached for that key.
        if (!(entity instanceof LivingEntity livingEntity)) {
            return null;
        }

        // An empty merged tag skips load, so the entity keeps the defaults from create.
        if (!entityTag.isEmpty()) {
            livingEntity.load(entityTag);
        }
        if (livingEntity instanceof Mob mob) {
            // Turning AI off keeps mob logic from changing the displayed entity's pose.
            mob.setNoAi(true);
        }
        // Registered here so isStaticSpecimen recognises it; the set is only emptied by
        // clearDisplayCache.
        STATIC_SPECIMEN_ENTITIES.add(livingEntity);
        cache.put(entityKey, livingEntity);
        return livingEntity;
    }

    private static CompoundTag mergeEntityTags(@Nullable CompoundTag bucketEntityTag, @Nullable CompoundTag displayEntityTag, @Nullable CompoundTag customEntityData) {
        // Each source is copied before merging, so merge never changes the caller's tags.
        CompoundTag result = bucketEntityTag == null ? new CompoundTag() : bucketEntityTag.copy();
        if (displayEntityTag != null) {
            result.merge(displayEntityTag.copy());
        }
        if (customEntityData != null) {
            result.merge(customEntityData.copy());
        }
        return result;
    }

    private static void freezeForDisplay(LivingEntity livingEntity, BlockPos pos) {
        // Centres the entity in the block, e.g. pos (10, 64, -3) gives (10.5, 64.5, -2.5).
        livingEntity.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        livingEntity.setDeltaMovement(0.0, 0.0, 0.0);
        livingEntity.setYRot(0.0F);
        // Each rotation and its previous-tick value are both zeroed, so interpolation between them
        // gives exactly 0 and the pose cannot drift.
        livingEntity.yRotO = 0.0F;
        livingEntity.setXRot(0.0F);
        livingEntity.xRotO = 0.0F;
        livingEntity.setYHeadRot(0.0F);
        livingEntity.yHeadRotO = 0.0F;
        livingEntity.yBodyRot = 0.0F;
        livingEntity.yBodyRotO = 0.0F;
        // Resetting tickCount restarts age-driven animation, and zero hurtTime and deathTime stop
        // any hurt flash or death tilt from showing.
        livingEntity.tickCount = 0;
        livingEntity.hurtTime = 0;
        livingEntity.deathTime = 0;
    }

    /**
     * The compact constructor copies the tag, so later changes to the caller's tag cannot alter
     * the key's equality or hash once it is stored in the map.
     */
    private record DisplayEntityKey(ResourceLocation entityId, CompoundTag entityTag) {
        private DisplayEntityKey {
            entityTag = entityTag.copy();
        }
    }

    /**
     * Listens on the game event bus on the client only, clearing the specimen cache when the world
     * it was built for goes away.
     */
    @EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static final class CacheLifecycleEvents {
        @SubscribeEvent
        public static void onClientLevelUnload(LevelEvent.Unload event) {
            // Only client-side levels clear the cache; unloads of non-client levels are ignored.
            if (event.getLevel() instanceof Level level && level.isClientSide) {
                clearDisplayCache();
            }
        }

        @SubscribeEvent
        public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            clearDisplayCache();
        }
    }
}
