/*
 * A multipart LavaFish: an OarfishSegments helper owns the body segment parts, and the constructor
 * reserves a run of consecutive entity ids for them. Every setId call passes the new base id on so
 * the segment ids stay in step, and aiStep ticks the segments after the body's own update.
 * isMultipartEntity and getParts expose those parts to NeoForge, and the SpecimenSizedEntity hook
 * reports a display size scaled from the two width and height constants. Spawning uses the same
 * water-source neighbour rule as the other fish here, with the widest range, 45 blocks below sea
 * level.
 */
package net.brivalix.pikafishing.entity.fish.lava;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.LavaFish;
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

public class RedOarfishEntity extends LavaFish implements SpecimenSizedEntity {

    /**
     * The base display width and height, in blocks, that are passed to
     * SpecimenSizes.scaledDisplay.
     */
    public static final float DISPLAY_WIDTH = 4.25F;
    public static final float DISPLAY_HEIGHT = 1F;

    /**
     * This field initialiser runs when the superclass constructor returns, so the helper already
     * exists when the constructor's setId call reaches assignIds.
     */
    private final OarfishSegments segments = new OarfishSegments(this);

    public static AttributeSupplier.Builder createAttributes() {
        // Replaces the default maximum health in the plain mob attribute set with 30.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30);
    }

    public RedOarfishEntity(EntityType<? extends AbstractFish> entityType, Level level) {
        // getAndAdd returns the old counter value and advances the counter by COUNT + 1. If the
        // counter were 100 and COUNT were 4, this entity would get id 101 and the counter would
        // move to 105, so ids 101 through 105 are not issued to others. The id drawn during
        // super(...) is replaced.
        super(entityType, level);
        // Reserve consecutive ids so the segment parts follow this entity's id
        this.setId(ENTITY_COUNTER.getAndAdd(OarfishSegments.COUNT + 1) + 1);
    }

    @Override
    public boolean isMultipartEntity() {
        // Answering true tells NeoForge that this entity has parts, so getParts is consulted.
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return segments.parts();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // This runs after super.setId, so the parent id is already in place. Any later id change,
        // such as one applied from a spawn packet on the client, also re-derives the segment ids.
        segments.assignIds(id);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The segments tick after the body's own step, so they work from this tick's updated
        // state.
        segments.tick();
    }

    @Override
    @Nonnull
    public EntityDimensions pikafishing$displayDimensions() {
        // Sizing is left to SpecimenSizes, which receives this entity and the base display
        // constants.
        return SpecimenSizes.scaledDisplay(this, DISPLAY_WIDTH, DISPLAY_HEIGHT);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        // Builds a new stack on each call from the item registered under this name.
        return new ItemStack(ModItems.get("red_oarfish_bucket"));
    }

    @Override
    protected SoundEvent getFlopSound() {
        return SoundEvents.COD_FLOP;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSource) {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("red_oarfish_spawn_egg"));
    }

    public static boolean canSpawnHere(EntityType<? extends AbstractFish> entityType, LevelAccessor levelAccessor,
                                       MobSpawnType spawnType, BlockPos blockPos, RandomSource random) {
        // The four horizontal neighbours must all be still water sources, checked in order and
        // stopping at the first failure. If getSeaLevel() returned 63, the height test would pass
        // Y from 18 through 63.
        return isSrc(levelAccessor, blockPos.north())
                && isSrc(levelAccessor, blockPos.south())
                && isSrc(levelAccessor, blockPos.west())
                && isSrc(levelAccessor, blockPos.east())
                && blockPos.getY() >= levelAccessor.getSeaLevel() - 45
                && blockPos.getY() <= levelAccessor.getSeaLevel();
    }

    // True for a water source block (fluid level 0).
    private static boolean isSrc(LevelAccessor levelAccessor, BlockPos blockPos) {
        BlockState blockState = levelAccessor.getBlockState(blockPos);
        // The LEVEL read comes last, because getValue throws unless the state has been confirmed
        // to be the water LiquidBlock.
        return (blockState.getBlock() instanceof LiquidBlock)
                && blockState.is(Blocks.WATER)
                && (blockState.getValue(LiquidBlock.LEVEL)) == 0;
    }
}
