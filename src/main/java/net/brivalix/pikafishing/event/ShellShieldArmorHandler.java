/*
 * Gives the shell shield chestplate and boots a chance to cancel incoming damage and knockback, on
 * the server only. Incoming damage is tested against the chestplate first, which can block
 * non-fall hits whose direct source entity is in front of the wearer. If that branch does not
 * block, the boots are tested; they can block fall and fly-into-wall damage, and they are the only
 * piece that affects knockback. Each chance comes from the wearer's armor value in roll, and a
 * success plays a shield sound and cancels the event.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class ShellShieldArmorHandler {
    private ShellShieldArmorHandler() {}

    @SubscribeEvent
    public static void onDamage(LivingIncomingDamageEvent e) {
        LivingEntity x = e.getEntity();
        if (x.level().isClientSide) return;
        DamageSource s = e.getSource();
        // Fall damage never enters the chestplate branch, and a failed chestplate check or roll
        // still falls through to the boots branch with its own roll.
        if (has(x, EquipmentSlot.CHEST, ModItems.get("shell_shield_chestplate"))
                && !s.is(DamageTypes.FALL) && front(x, s) && roll(x)) {
            block(x);
            e.setCanceled(true);
        } else if (has(x, EquipmentSlot.FEET, ModItems.get("shell_shield_boots"))
                && (s.is(DamageTypes.FALL) || s.is(DamageTypes.FLY_INTO_WALL)) && roll(x)) {
            block(x);
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent e) {
        LivingEntity x = e.getEntity();
        if (!x.level().isClientSide && has(x, EquipmentSlot.FEET, ModItems.get("shell_shield_boots")) && roll(x)) {
            block(x);
            e.setCanceled(true);
        }
    }

    private static boolean has(LivingEntity e, EquipmentSlot s, Item i) {
        return e.getItemBySlot(s).is(i);
    }

    private static boolean front(LivingEntity e, DamageSource s) {
        if (s.getDirectEntity() == null) return false;
        // A positive dot product of the look vector and the unit vector toward the attacker means
        // the attacker is less than 90 degrees off the facing direction; sources with no direct
        // entity never count as frontal.
        return e.getLookAngle().dot(s.getDirectEntity().position().subtract(e.position()).normalize()) > 0;
    }

    private static boolean roll(LivingEntity e) {
        // Chance is armor / 6 * 0.2, capped at 1: armor 6 gives 0.2, armor 15 gives 0.5, armor 30
        // or more always blocks, and 0 armor never blocks.
        return e.getRandom().nextDouble() < Math.min(1, e.getAttributeValue(Attributes.ARMOR) / 6 * 0.2);
    }

    private static void block(LivingEntity e) {
        // The null player plays the sound to everyone nearby, including the wearer, at a pitch
        // between 0.9 and 1.1.
        e.level().playSound(null, e.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS,
                1, 0.9F + e.getRandom().nextFloat() * 0.2F);
    }
}
