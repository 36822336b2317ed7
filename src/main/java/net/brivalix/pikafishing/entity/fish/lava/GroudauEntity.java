/*
 * Reuses KyograEntity's behaviour for another creature by overriding only its configuration hooks.
 * These cover movement speed and follow range, the taming, bucket and spawn-egg items, the prey
 * tag, sounds, command message key and GeckoLib animations. Unlike RaypillarEntity it keeps the
 * inherited move control and navigation and does not override flies, but it also answers false to
 * usesWaterBehavior.
 */
package net.brivalix.pikafishing.entity.fish.lava;

import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.RawAnimation;

public class GroudauEntity extends KyograEntity {

    public GroudauEntity(EntityType<? extends GroudauEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adding MOVEMENT_SPEED and FOLLOW_RANGE to the base builder replaces any values the base
        // set for them; all other base attributes pass through unchanged.
        return KyograEntity.createAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected boolean usesWaterBehavior() {
        return false;
    }

    @Override
    protected Item getTamingItem() {
        // The taming, bucket and spawn-egg items are looked up by name on each call rather than
        // held in fields here.
        return ModItems.get("red_glass_ball");
    }

    @Override
    protected Item getBucketItem() {
        return ModItems.get("groudau_bucket");
    }

    @Override
    protected Item getSpawnEggItem() {
        return ModItems.get("groudau_spawn_egg");
    }

    @Override
    protected TagKey<EntityType<?>> getPreyTag() {
        return ModTags.GROUDAU_PREY;
    }

    @Override
    protected SoundEvent getCrySound() {
        return ModSounds.GROUDAU_CRY.get();
    }

    @Override
    protected SoundEvent getAttackSound() {
        return ModSounds.GROUDAU_ATTACK.get();
    }

    @Override
    protected String getCommandMessageKey() {
        return "message.pikafishing.groudau_command";
    }

    @Override
    protected RawAnimation getGroundIdleAnimation() {
        // The ground idle and walk clips loop; the cry below plays once through thenPlay.
        return RawAnimation.begin().thenLoop("animation.groudau.ground_idle");
    }

    @Override
    protected RawAnimation getGroundWalkAnimation() {
        return RawAnimation.begin().thenLoop("animation.groudau.ground_walk");
    }

    @Override
    protected RawAnimation getCryAnimation() {
        return RawAnimation.begin().thenPlay("animation.groudau.cry");
    }
}
