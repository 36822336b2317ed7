/*
 * Defines an undead nautilus mob that may spawn only in water when the difficulty isn't Peaceful,
 * can't breed and is never a baby. Each server tick it runs its brain from ZombieNautilusAi. It
 * keeps a two-value variant as a synced string. The variant is chosen from the biome at spawn,
 * written to and read from the save tag, and turned back into an enum through
 * ZombieNautilusVariant.byId. Each sound getter uses a water or a land sound depending on
 * isInWater, and the mob burns on sun-burn ticks unless its chest slot holds an item.
 */
package net.brivalix.pikafishing.entity.fish.water;

import com.mojang.serialization.Dynamic;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.entity.ai.ZombieNautilusAi;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.init.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;

public class ZombieNautilusEntity extends AbstractNautilusEntity {
    /**
     * The variant is stored as its id string in synced entity data. It defaults to TEMPERATE's id,
     * and any unknown string reads back as TEMPERATE.
     */
    private static final EntityDataAccessor<String> VARIANT =
        SynchedEntityData.defineId(ZombieNautilusEntity.class, EntityDataSerializers.STRING);

    public ZombieNautilusEntity(EntityType<? extends ZombieNautilusEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractNautilusEntity.createAttributes()
            .add(Attributes.MOVEMENT_SPEED, 1.1D);
    }

    public static boolean checkZombieNautilusSpawnRules(
        EntityType<ZombieNautilusEntity> type,
        ServerLevelAccessor level,
        MobSpawnType spawnType,
        BlockPos pos,
        RandomSource random
    ) {
        // Spawning needs water at the position and a difficulty other than Peaceful; the spawn
        // type and random value don't affect the result.
        return level.getFluidState(pos).is(FluidTags.WATER) && level.getDifficulty() != Difficulty.PEACEFUL;
    }

    @Override
    protected Brain.Provider<ZombieNautilusEntity> brainProvider() {
        return ZombieNautilusAi.brainProvider();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Brain<?> makeBrain(Dynamic<?> dynamic) {
        // The provider builds a brain from the saved dynamic data, and ZombieNautilusAi.makeBrain
        // then sets it up.
        return ZombieNautilusAi.makeBrain(this.brainProvider().makeBrain(dynamic));
    }

    @Override
    public Brain<ZombieNautilusEntity> getBrain() {
        // Narrows the brain's type so customServerAiStep can tick it with this entity.
        return (Brain<ZombieNautilusEntity>) super.getBrain();
    }

    @Override
    protected void customServerAiStep() {
        // Order each server tick: the brain ticks, then updateActivity picks the activity, then
        // the parent's server step runs.
        this.getBrain().tick((ServerLevel) this.level(), this);
        ZombieNautilusAi.updateActivity(this);
        super.customServerAiStep();
    }

    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Yields no offspring, and because isBaby is fixed at false the mob always counts as an
        // adult.
        return null;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        // Leashing is refused while isAggravated is true or while the first passenger is a Mob; a
        // Player passenger doesn't block it.
        return !this.isAggravated() && !(this.getFirstPassenger() instanceof Mob);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Server only: on a sun-burn tick with an empty chest slot the mob is set on fire for 8
        // seconds, and any chest item prevents this.
        if (!this.level().isClientSide && this.isSunBurnTick() && this.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) {
            this.igniteForSeconds(8.0F);
        }
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getAmbientSound() {
        // The hurt, death, dash and dash-ready getters follow the same pattern: the water sound
        // when isInWater is true, the land sound otherwise.
        return this.isInWater() ? ModSounds.ZOMBIE_NAUTILUS_AMBIENT.get() : ModSounds.ZOMBIE_NAUTILUS_AMBIENT_LAND.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getHurtSound(DamageSource source) {
        return this.isInWater() ? ModSounds.ZOMBIE_NAUTILUS_HURT.get() : ModSounds.ZOMBIE_NAUTILUS_HURT_LAND.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return this.isInWater() ? ModSounds.ZOMBIE_NAUTILUS_DEATH.get() : ModSounds.ZOMBIE_NAUTILUS_DEATH_LAND.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDashSound() {
        // In water the dash uses the shared NAUTILUS_DASH sound instead of a zombie-specific one.
        return this.isInWater() ? ModSounds.NAUTILUS_DASH.get() : ModSounds.ZOMBIE_NAUTILUS_DASH_LAND.get();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getDashReadySound() {
        return this.isInWater()
            ? ModSounds.ZOMBIE_NAUTILUS_DASH_READY.get()
            : ModSounds.ZOMBIE_NAUTILUS_DASH_READY_LAND.get();
    }

    @Override
    protected void playEatingSound() {
        // Eating plays one sound at volume 1 and pitch 1, with no water/land split.
        this.playSound(ModSounds.ZOMBIE_NAUTILUS_EAT.get(), 1.0F, 1.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Registers the variant slot; getVariant and setVariant depend on this define having run.
        builder.define(VARIANT, ZombieNautilusVariant.TEMPERATE.id());
    }

    @Override
    public SpawnGroupData finalizeSpawn(
        ServerLevelAccessor level,
        DifficultyInstance difficulty,
        MobSpawnType spawnType,
        @Nullable SpawnGroupData groupData
    ) {
        // The biome is read at the block position before super.finalizeSpawn runs, so a spawn in a
        // warm ocean gets WARM and a spawn in any other biome gets TEMPERATE.
        this.setVariant(level.getBiome(this.blockPosition()).is(Biomes.WARM_OCEAN)
            ? ZombieNautilusVariant.WARM
            : ZombieNautilusVariant.TEMPERATE);
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saved under "Variant" as the id string, for example "warm".
        tag.putString("Variant", this.getVariant().id());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A "Variant" string wins when present. Otherwise the boolean "WarmVariant" decides, and
        // with neither key getBoolean yields false, so the mob loads as TEMPERATE.
        this.setVariant(ZombieNautilusVariant.byId(
            tag.contains("Variant") ? tag.getString("Variant") : tag.getBoolean("WarmVariant") ? "warm" : "temperate"
        ));
    }

    public boolean isWarmVariant() {
        return this.getVariant() == ZombieNautilusVariant.WARM;
    }

    public void setWarmVariant(boolean warmVariant) {
        // Boolean shortcut over setVariant: true gives WARM, false gives TEMPERATE.
        this.setVariant(warmVariant ? ZombieNautilusVariant.WARM : ZombieNautilusVariant.TEMPERATE);
    }

    public ZombieNautilusVariant getVariant() {
        // Converts the synced string back through byId, so any value other than "warm" reads as
        // TEMPERATE.
        return ZombieNautilusVariant.byId(this.entityData.get(VARIANT));
    }

    public void setVariant(ZombieNautilusVariant variant) {
        this.entityData.set(VARIANT, variant.id());
    }
}
