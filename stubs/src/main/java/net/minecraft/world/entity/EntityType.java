// Plain stand-in for Minecraft's EntityType (net.minecraft.world.entity.EntityType).
package net.minecraft.world.entity;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/** A kind of entity: its factory, category, size and tracking settings. */
public class EntityType<T extends Entity> {
    public static final EntityType<AbstractFish> COD = register("cod", Builder.of(AbstractFishes::cod, MobCategory.WATER_AMBIENT).sized(0.5F, 0.3F));
    public static final EntityType<AbstractFish> SALMON = register("salmon", Builder.of(AbstractFishes::salmon, MobCategory.WATER_AMBIENT).sized(0.7F, 0.4F));
    public static final EntityType<AbstractFish> PUFFERFISH = register("pufferfish", Builder.of(AbstractFishes::pufferfish, MobCategory.WATER_AMBIENT).sized(0.7F, 0.7F));
    public static final EntityType<TropicalFish> TROPICAL_FISH = register("tropical_fish", Builder.of(TropicalFish::new, MobCategory.WATER_AMBIENT).sized(0.5F, 0.4F));
    public static final EntityType<Squid> SQUID = register("squid", Builder.of(Squid::new, MobCategory.WATER_CREATURE).sized(0.8F, 0.8F));
    /**
     * This makes plain Squid entities, unlike Minecraft, whose glow squid type builds a GlowSquid.
     */
    public static final EntityType<Squid> GLOW_SQUID = register("glow_squid", Builder.of(Squid::new, MobCategory.UNDERGROUND_WATER_CREATURE).sized(0.8F, 0.8F));
    public static final EntityType<Dolphin> DOLPHIN = register("dolphin", Builder.of(Dolphin::new, MobCategory.WATER_CREATURE).sized(0.9F, 0.6F));
    public static final EntityType<Axolotl> AXOLOTL = register("axolotl", Builder.of(Axolotl::new, MobCategory.AXOLOTLS).sized(0.75F, 0.42F));
    public static final EntityType<Frog> FROG = register("frog", Builder.of(Frog::new, MobCategory.CREATURE).sized(0.5F, 0.5F));
    public static final EntityType<Villager> VILLAGER = register("villager", Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F));
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", Builder.<WanderingTrader>of(WanderingTrader::new, MobCategory.CREATURE).sized(0.6F, 1.95F));
    public static final EntityType<ZombieVillager> ZOMBIE_VILLAGER = register("zombie_villager", Builder.<ZombieVillager>of(ZombieVillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Drowned> DROWNED = register("drowned", Builder.<Drowned>of(Drowned::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Phantom> PHANTOM = register("phantom", Builder.<Phantom>of(Phantom::new, MobCategory.MONSTER).sized(0.9F, 0.5F));
    public static final EntityType<MagmaCube> MAGMA_CUBE = register("magma_cube", Builder.<MagmaCube>of(MagmaCube::new, MobCategory.MONSTER).sized(0.52F, 0.52F).fireImmune());
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", Builder.<EnderDragon>of(EnderDragon::new, MobCategory.MONSTER).sized(16.0F, 8.0F).fireImmune());
    public static final EntityType<Monster> ZOMBIE = monster("zombie", 0.6F, 1.95F);
    public static final EntityType<Monster> HUSK = monster("husk", 0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = monster("skeleton", 0.6F, 1.99F);
    public static final EntityType<Monster> STRAY = monster("stray", 0.6F, 1.99F);
    public static final EntityType<Monster> WITHER_SKELETON = monster("wither_skeleton", 0.7F, 2.4F);
    public static final EntityType<Monster> CREEPER = monster("creeper", 0.6F, 1.7F);
    public static final EntityType<Monster> PILLAGER = monster("pillager", 0.6F, 1.95F);
    public static final EntityType<Monster> EVOKER = monster("evoker", 0.6F, 1.95F);
    public static final EntityType<Monster> VINDICATOR = monster("vindicator", 0.6F, 1.95F);
    public static final EntityType<Monster> VEX = monster("vex", 0.4F, 0.8F);
    public static final EntityType<Monster> RAVAGER = monster("ravager", 1.95F, 2.2F);
    public static final EntityType<Monster> SILVERFISH = monster("silverfish", 0.4F, 0.3F);
    public static final EntityType<Monster> WARDEN = monster("warden", 0.9F, 2.9F);
    public static final EntityType<Monster> SPIDER = monster("spider", 1.4F, 0.9F);
    public static final EntityType<Monster> CAVE_SPIDER = monster("cave_spider", 0.7F, 0.5F);
    public static final EntityType<Monster> ENDERMAN = monster("enderman", 0.6F, 2.9F);
    public static final EntityType<Monster> WITCH = monster("witch", 0.6F, 1.95F);
    public static final EntityType<Monster> BLAZE = monster("blaze", 0.6F, 1.8F);
    public static final EntityType<Monster> PIGLIN = monster("piglin", 0.6F, 1.95F);
    public static final EntityType<Monster> PIGLIN_BRUTE = monster("piglin_brute", 0.6F, 1.95F);
    public static final EntityType<Monster> ZOMBIFIED_PIGLIN = monster("zombified_piglin", 0.6F, 1.95F);
    public static final EntityType<Monster> GUARDIAN = monster("guardian", 0.85F, 0.85F);
    public static final EntityType<Monster> ELDER_GUARDIAN = monster("elder_guardian", 1.9975F, 1.9975F);
    /**
     * Tadpoles here are bare Animals, unlike Minecraft, where a tadpole is a kind of fish rather
     * than an Animal.
     */
    public static final EntityType<Animal> TADPOLE = register("tadpole", Builder.<Animal>of((type, level) -> new Animal(type, level) { }, MobCategory.CREATURE).sized(0.4F, 0.3F));
    public static final EntityType<Animal> TURTLE = register("turtle", Builder.<Animal>of((type, level) -> new Animal(type, level) { }, MobCategory.CREATURE).sized(1.2F, 0.4F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Boat> BOAT = register("boat", Builder.<Boat>of(Boat::new, MobCategory.MISC).sized(1.375F, 0.5625F));
    /**
     * A factory is given here, so create builds a bobber, unlike Minecraft, whose bobber type has
     * no factory and makes create give null.
     */
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", Builder.<FishingHook>of(FishingHook::new, MobCategory.MISC).sized(0.25F, 0.25F).noSave().noSummon());
    /**
     * No type here sets a tracking range, update interval or eye height, so every type keeps the
     * builder's 5, 3 and 0.85 of its height. Minecraft sets these per type; its player, for one,
     * uses 32, 2 and 1.62.
     */
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).noSave().noSummon());

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final boolean serialize;
    private final boolean summon;
    private final int clientTrackingRange;
    private final int updateInterval;
    @Nullable
    private String descriptionId;
    @Nullable
    private ResourceKey<LootTable> lootTable;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune,
            EntityDimensions dimensions, int clientTrackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.summon = summon;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }

    private static EntityType<Monster> monster(String id, float width, float height) {
        // Each type made here builds a bare Monster, unlike Minecraft, where zombies, skeletons
        // and the rest have their own classes.
        return register(id, Builder.<Monster>of((type, level) -> new Monster(type, level), MobCategory.MONSTER).sized(width, height));
    }

    /** Makes a new entity of this type in the level, or null when the type has no factory. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @Nullable
    public T create(ServerLevel level, @Nullable Consumer<T> configure, BlockPos pos, MobSpawnType spawnType,
            boolean shouldOffsetY, boolean shouldOffsetYMore) {
        // This stub ignores shouldOffsetYMore, while Minecraft uses it to search one block further
        // down for a surface to stand on.
        T entity = create(level);
        if (entity == null) {
            return null;
        }
        // Offset: stands on the collision top of the block at pos (plainly, that block only).
        double offsetY = shouldOffsetY ? Math.max(0.0D, level.getBlockState(pos).getCollisionShape(level, pos).max(Direction.Axis.Y)) : 0.0D;
        entity.moveTo(pos.getX() + 0.5D, pos.getY() + offsetY, pos.getZ() + 0.5D,
                level.getRandom().nextFloat() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), spawnType, null);
        }
        if (configure != null) {
            configure.accept(entity);
        }
        return entity;
    }

    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        return spawn(level, null, null, pos, spawnType, false, false);
    }

    /** Spawns from an item (bucket, spawn egg): the stack's custom name goes onto the entity. */
    @Nullable
    public T spawn(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType spawnType,
            boolean shouldOffsetY, boolean shouldOffsetYMore) {
        // Only the custom name comes from the stack, and player goes unused. Minecraft also
        // applies the entity data stored on the stack.
        Component name = stack == null ? null : stack.get(DataComponents.CUSTOM_NAME);
        T entity = create(level, name == null ? null : e -> e.setCustomName(name), pos, spawnType, shouldOffsetY, shouldOffsetYMore);
        if (entity != null) {
            level.addFreshEntity(entity);
        }
        return entity;
    }

    public MobCategory getCategory() {
        return category;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public float getWidth() {
        return dimensions.width();
    }

    public float getHeight() {
        return dimensions.height();
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public boolean canSerialize() {
        return serialize;
    }

    public boolean canSummon() {
        return summon;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public int updateInterval() {
        return updateInterval;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.ENTITY_TYPE.isInTag(tag, this);
    }

    public boolean is(Holder<EntityType<?>> holder) {
        return holder.value() == this;
    }

    @SuppressWarnings("deprecation")
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.getHolderOrThrow(ResourceKey.create(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE.getKey(this)));
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            descriptionId = key == null ? "entity.unregistered" : "entity." + key.getNamespace() + "." + key.getPath();
        }
        return descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public String toShortString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "unregistered" : key.getPath();
    }

    public ResourceKey<LootTable> getDefaultLootTable() {
        if (lootTable == null) {
            ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            lootTable = ResourceKey.create(Registries.LOOT_TABLE, key.withPrefix("entities/"));
        }
        return lootTable;
    }

    @Nullable
    public static EntityType<?> byString(String id) {
        // This gives null for an unknown or unparsable id, where Minecraft's method returns an
        // Optional.
        ResourceLocation key = ResourceLocation.tryParse(id);
        return key != null && BuiltInRegistries.ENTITY_TYPE.containsKey(key) ? BuiltInRegistries.ENTITY_TYPE.get(key) : null;
    }

    @Override
    public String toString() {
        return toShortString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** Builds an entity type from a factory and category. */
    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean summon = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> noSummon() {
            this.summon = false;
            return this;
        }

        public Builder<T> noSave() {
            this.serialize = false;
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, serialize, summon, fireImmune, dimensions, clientTrackingRange, updateInterval);
        }
    }

    /** Factories of the plain vanilla fish, which share AbstractFish here. */
    private static final class AbstractFishes {
        static AbstractFish cod(EntityType<AbstractFish> type, Level level) {
            return new AbstractFish(type, level) { };
        }

        static AbstractFish salmon(EntityType<AbstractFish> type, Level level) {
            return new AbstractFish(type, level) { };
        }

        static AbstractFish pufferfish(EntityType<AbstractFish> type, Level level) {
            return new AbstractFish(type, level) { };
        }
    }
}
