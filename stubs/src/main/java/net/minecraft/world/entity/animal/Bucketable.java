// Plain stand-in for Minecraft's Bucketable (net.minecraft.world.entity.animal.Bucketable).
package net.minecraft.world.entity.animal;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/** A mob that can be caught in a bucket. */
public interface Bucketable {
    boolean fromBucket();

    void setFromBucket(boolean fromBucket);

    void saveToBucketTag(ItemStack stack);

    void loadFromBucketTag(CompoundTag tag);

    ItemStack getBucketItemStack();

    SoundEvent getPickupSound();

    static void saveDefaultDataToBucketTag(Mob mob, ItemStack bucket) {
        bucket.set(DataComponents.CUSTOM_NAME, mob.getCustomName());
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            if (mob.isNoAi()) {
                tag.putBoolean("NoAI", mob.isNoAi());
            }
            if (mob.isSilent()) {
                tag.putBoolean("Silent", mob.isSilent());
            }
            if (mob.isNoGravity()) {
                tag.putBoolean("NoGravity", mob.isNoGravity());
            }
            if (mob.hasGlowingTag()) {
                tag.putBoolean("Glowing", mob.hasGlowingTag());
            }
            if (mob.isInvulnerable()) {
                tag.putBoolean("Invulnerable", mob.isInvulnerable());
            }
            tag.putFloat("Health", mob.getHealth());
        });
    }

    static void loadDefaultDataFromBucketTag(Mob mob, CompoundTag tag) {
        if (tag.contains("NoAI")) {
            mob.setNoAi(tag.getBoolean("NoAI"));
        }
        if (tag.contains("Silent")) {
            mob.setSilent(tag.getBoolean("Silent"));
        }
        if (tag.contains("NoGravity")) {
            mob.setNoGravity(tag.getBoolean("NoGravity"));
        }
        if (tag.contains("Glowing")) {
            mob.setGlowingTag(tag.getBoolean("Glowing"));
        }
        if (tag.contains("Invulnerable")) {
            mob.setInvulnerable(tag.getBoolean("Invulnerable"));
        }
        if (tag.contains("Health", 99)) {
            mob.setHealth(tag.getFloat("Health"));
        }
    }

    /** Fills a held water bucket with the mob and discards it. */
    static <T extends LivingEntity & Bucketable> Optional<InteractionResult> bucketMobPickup(Player player, InteractionHand hand, T entity) {
        // Unlike Minecraft, this stub gives the player no filled-bucket advancement trigger.
        ItemStack held = player.getItemInHand(hand);
        if (held.getItem() == Items.WATER_BUCKET && entity.isAlive()) {
            entity.playSound(entity.getPickupSound(), 1.0F, 1.0F);
            ItemStack bucket = entity.getBucketItemStack();
            entity.saveToBucketTag(bucket);
            ItemStack result = ItemUtils.createFilledResult(held, player, bucket, false);
            player.setItemInHand(hand, result);
            entity.discard();
            return Optional.of(InteractionResult.sidedSuccess(entity.level().isClientSide));
        }
        return Optional.empty();
    }
}
