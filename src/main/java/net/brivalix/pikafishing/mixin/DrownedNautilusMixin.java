/*
 * After a drowned finishes its own spawn setup, this hook may create a zombie nautilus at the
 * drowned's position and seat the drowned on it as a rider. A chain of checks must all pass first:
 * two config switches, a natural or structure spawn, an adult holding a trident, a random roll,
 * and a biome outside the river tag. The mount is then positioned, finalized as a JOCKEY spawn,
 * ridden and added to the level.
 */
package net.brivalix.pikafishing.mixin;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Drowned.class)
public abstract class DrownedNautilusMixin {
    /**
     * Compared against nextFloat(), which returns a value in [0, 1); only a roll below 0.5
     * continues, so about half of the qualifying drowned get a mount.
     */
    private static final float ZOMBIE_NAUTILUS_JOCKEY_CHANCE = 0.5F;

    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void pikafishing$spawnZombieNautilus(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnType,
            @Nullable SpawnGroupData groupData,
            CallbackInfoReturnable<SpawnGroupData> callback) {
        Drowned drowned = (Drowned) (Object) this;

        // The checks short-circuit in order, so the random roll is drawn only after the cheaper
        // checks pass, and the biome lookup runs last.
        if (!PikafishingConfig.NAUTILUS_ENABLED.get()
                || !PikafishingConfig.NAUTILUS_NATURAL_SPAWNS.get()
                || (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.STRUCTURE)
                || drowned.isBaby()
                || !drowned.getMainHandItem().is(Items.TRIDENT)
                || drowned.level().getRandom().nextFloat() >= ZOMBIE_NAUTILUS_JOCKEY_CHANCE
                || level.getBiome(drowned.blockPosition()).is(BiomeTags.IS_RIVER)) {
            return;
        }

        ZombieNautilusEntity nautilus = (ZombieNautilusEntity) ((EntityType) ModEntityTypes.ZOMBIE_NAUTILUS.get())
                .create(drowned.level());
        // If create returns null, no mount is made and the drowned stays as it spawned.
        if (nautilus == null) {
            return;
        }

        // Only structure spawns mark the mount persistent, so it is not despawned like an ordinary
        // mob; naturally spawned mounts keep the default despawn rules.
        if (spawnType == MobSpawnType.STRUCTURE) {
            nautilus.setPersistenceRequired();
        }

        // Pitch 0 and the drowned's yaw place the mount facing the same direction as its rider.
        nautilus.moveTo(drowned.getX(), drowned.getY(), drowned.getZ(), drowned.getYRot(), 0.0F);
        nautilus.finalizeSpawn(level, difficulty, MobSpawnType.JOCKEY, null);
        drowned.startRiding(nautilus, false);
        level.addFreshEntity(nautilus);
    }
}
