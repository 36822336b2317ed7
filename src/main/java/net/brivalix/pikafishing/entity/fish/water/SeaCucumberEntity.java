/*
 * A slow sea-floor animal that walks rather than swims. The constructor swaps in a plain
 * MoveControl and a one-block step height, and createNavigation supplies ground pathing.
 * BottomDwellerAi provides the goals and, after each base aiStep, pulls the entity back to the
 * bottom. canSpawnHere admits a position only if it is a water source block at or up to 26 blocks
 * below sea level.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.ai.BottomDwellerAi;
import net.brivalix.pikafishing.entity.base.BottomDwellingWaterAnimal;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sea cucumber — tiny wildlife living on the ocean floor.
 *
 * <p>Behavior:
 * <ul>
 *   <li>Kept on the bottom by {@link BottomDwellerAi}.</li>
 *   <li>Grounded movement reuses {@link GroundPathNavigation} with a step
 *       height of one block so it can path over terrain.</li>
 *   <li>Spawns in water source blocks up to 26 blocks below sea level.</li>
 * </ul>
 */
public class SeaCucumberEntity extends BottomDwellingWaterAnimal
{
    public SeaCucumberEntity(EntityType<? extends WaterAnimal> entityType, Level level)
    {
        super(entityType, level);
        // Set after super so it replaces whatever control the base construction left in place.
        this.moveControl = new MoveControl(this);
        // Lets ground navigation plan paths up one-block ledges on the sea floor.
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
    }

    public static AttributeSupplier.Builder createAttributes()
    {
        // A movement speed of 0.05 keeps its crawl slow.
        return WaterAnimal.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 3.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.05D);
    }

    @Override
    protected void registerGoals()
    {
        BottomDwellerAi.registerGoals(this, this.goalSelector);
    }

    @Override
    protected PathNavigation createNavigation(Level level)
    {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public void aiStep()
    {
        super.aiStep();
        // Runs after the base tick so keepOnBottom corrects the position that tick produced.
        BottomDwellerAi.keepOnBottom(this);
    }

    @Override
    protected SoundEvent getAmbientSound()
    {
        return SoundEvents.COD_AMBIENT;
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack()
    {
        return new ItemStack(ModItems.get("sea_cucumber_bucket"));
    }

    @Override
    protected SoundEvent getDeathSound()
    {
        return SoundEvents.COD_DEATH;
    }

    @Override
    protected SoundEvent getHurtSound(@Nonnull DamageSource damageSource)
    {
        return SoundEvents.COD_HURT;
    }

    @Override
    @Nonnull
    public ItemStack getPickResult()
    {
        return new ItemStack(ModItems.get("sea_cucumber_spawn_egg"));
    }

    // ===== Spawning =====
    public static boolean canSpawnHere(EntityType<? extends WaterAnimal> entity,
                                       LevelAccessor world,
                                       MobSpawnType reason,
                                       BlockPos pos,
                                       RandomSource random)
    {
        int seaLevel = world.getSeaLevel();
        // With sea level 63, this accepts y from 37 to 63 inclusive. Only the spawn block itself
        // is checked, not its neighbours.
        return isSourceBlock(world, pos) && pos.getY() >= seaLevel - 26 && pos.getY() <= seaLevel;
    }

    private static boolean isSourceBlock(LevelAccessor world, BlockPos pos)
    {
        BlockState state = world.getBlockState(pos);
        // The checks short-circuit, so LEVEL is read only from a water block state; level 0 means
        // a source, and flowing water is rejected.
        return state.getBlock() instanceof LiquidBlock
            && state.is(Blocks.WATER)
            && state.getValue(LiquidBlock.LEVEL) == 0;
    }
}
