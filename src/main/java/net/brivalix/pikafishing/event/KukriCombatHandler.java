/*
 * Adds a dual-wield follow-up to fully charged kukri hits on the server. onAttackEntity marks the
 * resolved target's UUID so that onLivingKnockBack cancels its next knockback, and a queued task
 * clears the mark one tick later. If the offhand holds a stack with both attack damage and attack
 * speed modifiers, performFollowUp runs ten ticks later. It swaps the hands and their main-hand
 * attribute modifiers, attacks once with the offhand weapon, then swaps everything back.
 */
package net.brivalix.pikafishing.event;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.brivalix.pikafishing.entity.parts.EntityParts;
import net.brivalix.pikafishing.helper.ServerWorkQueue;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class KukriCombatHandler {
    private static final int FOLLOW_UP_DELAY_TICKS = 10;
    /**
     * UUIDs of targets whose next knockback is cancelled; shared by the attack and knockback
     * handlers and emptied by removal in either.
     */
    private static final Set<UUID> PENDING_MAIN_HAND_KNOCKBACK_SUPPRESSION = new HashSet<>();

    private KukriCombatHandler() {
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        Entity rawTarget = event.getTarget();
        Entity attackTarget = EntityParts.resolve(rawTarget);

        // An attack strength scale below 1 means the swing was not fully recharged, so partial
        // swings get neither knockback suppression nor a follow-up.
        if (player.level().isClientSide
                || player.isSpectator()
                || !player.getMainHandItem().is(ModItems.get("kukri"))
                || !(attackTarget instanceof LivingEntity target)
                || player.getAttackStrengthScale(0.5F) < 1.0F) {
            return;
        }

        PENDING_MAIN_HAND_KNOCKBACK_SUPPRESSION.add(target.getUUID());
        // The one-tick expiry stops the mark from cancelling a later, unrelated knockback if this
        // hit never caused one.
        ServerWorkQueue.queueServerWork(1, () -> PENDING_MAIN_HAND_KNOCKBACK_SUPPRESSION.remove(target.getUUID()));

        ItemStack offhandWeapon = player.getOffhandItem();
        if (!isMeleeWeapon(offhandWeapon)) {
            return;
        }

        // The offhand stack object is captured now, so performFollowUp can check that the same
        // stack is still in place.
        ServerWorkQueue.queueServerWork(FOLLOW_UP_DELAY_TICKS, () -> performFollowUp(player, target, offhandWeapon));
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        // remove returns true only when the UUID was pending, so each mark cancels at most one
        // knockback.
        if (PENDING_MAIN_HAND_KNOCKBACK_SUPPRESSION.remove(event.getEntity().getUUID())) {
            event.setCanceled(true);
        }
    }

    /**
     * A stack counts as a melee weapon when its main-hand modifiers include both attack damage and
     * attack speed; the array lets the lambda set the flags.
     */
    private static boolean isMeleeWeapon(ItemStack stack) {
        if (stack.isEmpty()) return false;
        boolean[] hasDamageAndSpeed = {false, false};
        stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.equals(Attributes.ATTACK_DAMAGE)) {
                hasDamageAndSpeed[0] = true;
            } else if (attribute.equals(Attributes.ATTACK_SPEED)) {
                hasDamageAndSpeed[1] = true;
            }
        });
        return hasDamageAndSpeed[0] && hasDamageAndSpeed[1];
    }

    private static void performFollowUp(Player player, LivingEntity target, ItemStack expectedOffhandWeapon) {
        if (!player.isAlive() || target.isRemoved() || !target.isAlive()) return;
        // The reference comparison drops the follow-up if the offhand slot now holds any other
        // stack object, such as after the player swapped items during the ten-tick delay.
        if (player.getOffhandItem() != expectedOffhandWeapon || !isMeleeWeapon(expectedOffhandWeapon)) return;

        ItemStack mainHand = player.getMainHandItem();
        player.swing(InteractionHand.OFF_HAND, true);
        player.setItemSlot(EquipmentSlot.MAINHAND, expectedOffhandWeapon);
        player.setItemSlot(EquipmentSlot.OFFHAND, mainHand);
        // The kukri's main-hand modifiers are removed and the offhand weapon's are added, so
        // player.attack uses the offhand weapon's damage and speed.
        swapMainHandModifiers(player, mainHand, expectedOffhandWeapon);
        try {
            // Clearing invulnerableTime lets the second hit deal damage even if the target is
            // still in its damage cooldown from the first.
            target.invulnerableTime = 0;
            player.attack(target);
        } finally {
            // The finally block restores modifiers and slots even if attack throws, reversing the
            // swap above.
            swapMainHandModifiers(player, expectedOffhandWeapon, mainHand);
            player.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
            player.setItemSlot(EquipmentSlot.OFFHAND, expectedOffhandWeapon);
        }
    }

    /**
     * Removes each main-hand modifier of from and adds each of to as a transient modifier, so the
     * temporary swap is not saved with the player.
     */
    private static void swapMainHandModifiers(Player player, ItemStack from, ItemStack to) {
        from.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            AttributeInstance instance = player.getAttribute(attribute);
            if (instance != null) instance.removeModifier(modifier);
        });
        to.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            AttributeInstance instance = player.getAttribute(attribute);
            if (instance != null) instance.addTransientModifier(modifier);
        });
    }

}
