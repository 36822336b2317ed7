/*
 * An abstract base for slow, armoured water creatures that walk along the bottom instead of
 * swimming. The constructor swaps in a plain land move controller and a one-block step height, and
 * createNavigation supplies ground pathing to match. BottomDwellerAi supplies the goals and, after
 * each AI step, the bottom-keeping adjustment. A single GeckoLib controller switches between
 * looping walk and idle animations depending on movement, and the ambient, hurt and death sounds
 * reuse the cod's.
 */
package net.brivalix.pikafishing.entity.base;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.ai.BottomDwellerAi;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base starfish-family bottom dweller with GeckoLib animation and armor-oriented attributes.
 */
public abstract class AbstractStarfishEntity extends BottomDwellingWaterAnimal implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.starfish.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.starfish.walk");

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    protected AbstractStarfishEntity(final EntityType<? extends WaterAnimal> entityType, final Level level) {
        super(entityType, level);
        // Assigned after super so it replaces whatever controller the parent constructors
        // installed; a plain MoveControl moves the body like a land mob.
        this.moveControl = new MoveControl(this);
        // A step height of 1.0 lets it climb full one-block ledges while walking along the bottom.
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.0D);
    }

    /**
     * Subclasses register these per entity type: 6 health, 4 armour and 4 toughness, with a very
     * low movement speed of 0.05.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return WaterAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0F)
                .add(Attributes.ARMOR, 4.0F)
                .add(Attributes.ARMOR_TOUGHNESS, 4.0F)
                .add(Attributes.MOVEMENT_SPEED, 0.05D);
    }

    @Override
    protected void registerGoals() {
        BottomDwellerAi.registerGoals(this, this.goalSelector);
    }

    @Override
    protected PathNavigation createNavigation(final Level level) {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public void aiStep() {
        // The parent step runs first, so keepOnBottom adjusts the position only after this tick's
        // normal movement and AI.
        super.aiStep();
        BottomDwellerAi.keepOnBottom(this);
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches between the walk and idle loops instantly, and the
        // choice is re-evaluated every animation frame.
        controllers.add(new AnimationController<>(this, "movement", 0,
                state -> state.setAndContinue(state.isMoving() ? WALK : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // The cache is created once per instance in the field initializer and must be returned
        // unchanged each time.
        return this.animatableCache;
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
    protected SoundEvent getHurtSound(@Nonnull final DamageSource damageSource) {
        return SoundEvents.COD_HURT;
    }
}
