/*
 * Defines a bucketable multipart fish whose body is a chain of part entities owned by one
 * OarfishSegments instance. The constructor reserves a block of entity ids, and setId forwards
 * whatever id the fish holds so the segment ids follow it. aiStep advances the segments after the
 * fish's own step. The display size scales a fixed base by the specimen's size, and a static
 * predicate allows spawning only beside water sources within 45 blocks below sea level.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.PikafishingFish;
import net.brivalix.pikafishing.entity.parts.OarfishSegments;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.specimen.SpecimenSizedEntity;
import net.brivalix.pikafishing.specimen.SpecimenSizes;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * Oarfish — a multipart fish whose body is a chain of segments (see {@link OarfishSegments}).
 * It can be bucketed.
 */
public class OarfishEntity extends PikafishingFish implements SpecimenSizedEntity {

    /** Base display size, scaled per specimen. */
    public static final float DISPLAY_WIDTH = 4.25F;
    /**
     * Base display height paired with DISPLAY_WIDTH; both are handed unscaled to SpecimenSizes.
     */
    public static final float DISPLAY_HEIGHT = 1F;

    /**
     * Initialised before the constructor body runs, so the constructor's setId call can already
     * reach it.
     */
    private final OarfishSegments segments = new OarfishSegments(this);

    public static AttributeSupplier.Builder createAttributes() {
        // Default mob attributes, with maximum health raised to 30.
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 30.0);
    }

    /**
     * ENTITY_COUNTER.getAndAdd returns the old counter value v and advances it by COUNT + 1 in one
     * atomic step, claiming ids v + 1 through v + COUNT + 1. The fish takes v + 1, and setId
     * passes that id to segments.assignIds.
     */
    public OarfishEntity(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
        // Reserve entity ids for the whole segment chain.
        this.setId(ENTITY_COUNTER.getAndAdd(OarfishSegments.COUNT + 1) + 1);
    }

    /** Multipart: the body is made of the segment parts. */
    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return segments.parts();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        segments.assignIds(id);
    }

    @Override
    public void aiStep() {
        // The fish moves first, so ticking the segments afterwards lets them work from this tick's
        // position rather than last tick's.
        super.aiStep();
        segments.tick();
    }

    @Override
    @Nonnull
    public EntityDimensions pikafishing$displayDimensions() {
        // Passes the 4.25 by 1 base size together with this entity to the scaler, so the result
        // depends on this specimen's size.
        return SpecimenSizes.scaledDisplay(this, DISPLAY_WIDTH, DISPLAY_HEIGHT);
    }

    @Override @Nonnull public ItemStack getBucketItemStack() { return new ItemStack(ModItems.get("oarfish_bucket")); }
    @Override protected SoundEvent getFlopSound() { return SoundEvents.COD_FLOP; }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.COD_AMBIENT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.COD_DEATH; }
    @Override protected SoundEvent getHurtSound(@Nonnull DamageSource source) { return SoundEvents.COD_HURT; }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("oarfish_spawn_egg"));
    }

    /**
     * Spawn region: from sea level down to 45 blocks below it.
     */
    public static boolean canSpawnHere(
            EntityType<? extends AbstractFish> type,
            LevelAccessor world,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // Uses the same source-water neighbour test with a deeper band: at a sea level of 63, the
        // accepted y range is 18 to 63 inclusive.
        return isSrc(world, pos.north())
                && isSrc(world, pos.south())
                && isSrc(world, pos.west())
                && isSrc(world, pos.east())
                && pos.getY() >= world.getSeaLevel() - 45
                && pos.getY() <= world.getSeaLevel();
    }

    private static boolean isSrc(LevelAccessor world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Checks for water before reading LEVEL, because only states that have that property may
        // be asked for it; LEVEL 0 is a source block.
        return (state.getBlock() instanceof LiquidBlock)
                && state.is(Blocks.WATER)
                && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
