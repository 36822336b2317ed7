/*
 * Turns the behaviour inherited from KyograEntity into a flying variant. The constructor installs
 * a flying move control and the navigator built by createNavigation and switches gravity off, and
 * createAttributes adds the flying speed those controls read. The other overrides hand the base
 * class its configuration: the taming, bucket and spawn-egg items, prey tag, sounds, ranged damage
 * and source, command message key and GeckoLib animations. usesWaterBehavior answers false and
 * flies answers true.
 */
package net.brivalix.pikafishing.entity.fish.cloud;

import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.RawAnimation;

public class RaypillarEntity extends KyograEntity {

    public RaypillarEntity(EntityType<? extends RaypillarEntity> type, Level level) {
        super(type, level);
        // The arguments are a maximum turn of 20 degrees per tick and the hover flag. With hover
        // set, the move control does not turn gravity back on when no move is wanted, so the mob
        // can hold its place in the air.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        // Replaces whatever navigator the superclass constructors installed with the flying one
        // from createNavigation below.
        this.navigation = this.createNavigation(level);
        // Starts the mob weightless; the hover flag above keeps it that way between moves.
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // FlyingMoveControl reads FLYING_SPEED while airborne and MOVEMENT_SPEED on the ground.
        // Each add here replaces any value the base builder already held for that attribute.
        return KyograEntity.createAttributes()
                .add(Attributes.FLYING_SPEED, 0.45)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Plans paths through open air instead of along the ground; it never opens doors and may
        // float in liquid.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        return nav;
    }

    @Override
    protected boolean usesWaterBehavior() {
        return false;
    }

    @Override
    protected boolean flies() {
        return true;
    }

    @Override
    protected Item getTamingItem() {
        return ModItems.get("green_glass_ball");
    }

    @Override
    protected Item getBucketItem() {
        return ModItems.get("raypillar_bucket");
    }

    @Override
    protected Item getSpawnEggItem() {
        return ModItems.get("raypillar_spawn_egg");
    }

    @Override
    protected TagKey<EntityType<?>> getPreyTag() {
        return ModTags.RAYPILLAR_PREY;
    }

    @Override
    protected SoundEvent getCrySound() {
        return ModSounds.RAYPILLAR_CRY.get();
    }

    @Override
    protected SoundEvent getAttackSound() {
        return ModSounds.RAYPILLAR_ATTACK.get();
    }

    @Override
    protected float getRangedAttackDamage() {
        return 60f;
    }

    @Override
    protected DamageSource getRangedAttackDamageSource() {
        // Credits the damage to this mob as a mob attack.
        return damageSources().mobAttack(this);
    }

    @Override
    protected boolean shouldDamageRangedTarget(LivingEntity victim, LivingEntity primaryTarget) {
        // Compares references, so only the chosen target takes the ranged damage; any other victim
        // the base class passes in is spared.
        return victim == primaryTarget;
    }

    @Override
    protected String getCommandMessageKey() {
        return "message.pikafishing.raypillar_command";
    }

    @Override
    protected RawAnimation getGroundIdleAnimation() {
        // thenLoop repeats the clip until another animation takes over, while the cry below uses
        // thenPlay and runs once.
        return RawAnimation.begin().thenLoop("animation.raypillar.ground_idle");
    }

    @Override
    protected RawAnimation getGroundWalkAnimation() {
        return RawAnimation.begin().thenLoop("animation.raypillar.ground_walk");
    }

    @Override
    protected RawAnimation getCryAnimation() {
        return RawAnimation.begin().thenPlay("animation.raypillar.cry");
    }
}
