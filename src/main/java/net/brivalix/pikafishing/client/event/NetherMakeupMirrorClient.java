/*
 * Draws players disguised as another entity type on the client. setAppearance records per player
 * UUID which appearance to show. When such a player is rendered, the player model is cancelled and
 * a locally created entity of the chosen type is drawn in its place, after the player's position,
 * rotations, animations, pose and item-use state have been copied onto it that frame. The local
 * player's first-person hands are hidden while they have an appearance. Both maps are tied to the
 * level held in activeLevel and are cleared when the client leaves that level or switches to
 * another one.
 */
package net.brivalix.pikafishing.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.brivalix.pikafishing.fishing.NetherMakeupMirrorMorphs;
import net.brivalix.pikafishing.mixin.client.WalkAnimationStateAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class NetherMakeupMirrorClient {
    /**
     * A key being present here is what turns the disguise on, both for drawing the body and for
     * hiding the hands.
     */
    private static final Map<UUID, NetherMakeupMirrorMorphs.Appearance> APPEARANCES = new HashMap<>();
    /**
     * Entities built lazily by getOrCreateShape and reused across frames while their level and
     * type still match the player and appearance.
     */
    private static final Map<UUID, LivingEntity> SHAPES = new HashMap<>();

    /**
     * Level the two maps belong to; onClientTick compares it with the current level to spot a
     * disconnect or a level switch and drop stale entries.
     */
    private static ClientLevel activeLevel;

    private NetherMakeupMirrorClient() {
    }

    /**
     * A null appearance removes the disguise; in both branches the cached entity is dropped, so
     * the next render builds a fresh one instead of reusing one made for an earlier appearance.
     */
    public static void setAppearance(UUID playerId, NetherMakeupMirrorMorphs.Appearance appearance) {
        Minecraft minecraft = Minecraft.getInstance();
        // Recording the level here means an appearance set right after a level switch, before the
        // next tick, is not wiped by onClientTick's level-change check.
        if (minecraft.level != null) {
            activeLevel = minecraft.level;
        }

        if (appearance == null) {
            APPEARANCES.remove(playerId);
            SHAPES.remove(playerId);
        } else {
            APPEARANCES.put(playerId, appearance);
            SHAPES.remove(playerId);
        }
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
            return;
        }

        NetherMakeupMirrorMorphs.Appearance appearance = APPEARANCES.get(player.getUUID());
        if (appearance == null) {
            return;
        }
        // A null result means the type could not be created; the method then returns before
        // cancelling, so the normal player model is still drawn.
        LivingEntity shape = getOrCreateShape(player, appearance);
        if (shape == null) {
            return;
        }

        copyRenderState(player, shape);
        var renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(shape);
        // Cancelling suppresses the player model, so only the copied entity appears, drawn with
        // the player's pose stack, buffers and light and with the player's yaw.
        event.setCanceled(true);
        renderer.render(shape, player.getYRot(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(),
            event.getPackedLight());
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Hides the first-person arms while the local player is disguised.
        if (minecraft.player != null && APPEARANCES.containsKey(minecraft.player.getUUID())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // No level or player means the client has left the world; state is cleared once, because
        // clearState sets activeLevel to null.
        if (minecraft.level == null || minecraft.player == null) {
            if (activeLevel != null) {
                clearState();
            }
            return;
        }

        // A new level instance (another dimension or world) invalidates every appearance and
        // cached entity; the new level is then adopted as the owner of later entries.
        if (activeLevel != null && activeLevel != minecraft.level) {
            clearState();
            activeLevel = minecraft.level;
            return;
        }

        if (activeLevel == null) {
            activeLevel = minecraft.level;
        }
    }

    /**
     * An entity is reused only if it exists, lives in the player's level and has the appearance's
     * type. Otherwise one is created in the player's level; the cast throws ClassCastException if
     * the type does not produce a LivingEntity.
     */
    private static LivingEntity getOrCreateShape(AbstractClientPlayer player, NetherMakeupMirrorMorphs.Appearance appearance) {
        LivingEntity current = SHAPES.get(player.getUUID());
        if (current != null && current.level() == player.level() && current.getType() == appearance.entityType()) {
            return current;
        }

        LivingEntity created = (LivingEntity) appearance.entityType().create(player.level());
        if (created == null) {
            return null;
        }

        created.setId(player.getId());
        if (created instanceof Mob mob) {
            // With AI off, the mob has no behaviour of its own; everything it shows comes from
            // copyRenderState.
            mob.setNoAi(true);
        }

        SHAPES.put(player.getUUID(), created);
        return created;
    }

    /**
     * Runs every frame before drawing. Both current and previous-tick rotations are copied so
     * partial-tick interpolation between them matches the player's smooth turning.
     */
    private static void copyRenderState(AbstractClientPlayer player, LivingEntity shape) {
        shape.setId(player.getId());
        shape.setPos(player.getX(), player.getY(), player.getZ());
        shape.setYRot(player.getYRot());
        shape.yRotO = player.yRotO;
        shape.setXRot(player.getXRot());
        shape.xRotO = player.xRotO;
        shape.setYHeadRot(player.getYHeadRot());
        shape.yHeadRotO = player.yHeadRotO;
        shape.yBodyRot = player.yBodyRot;
        shape.yBodyRotO = player.yBodyRotO;
        shape.tickCount = player.tickCount;
        shape.hurtTime = player.hurtTime;
        shape.deathTime = player.deathTime;
        shape.setPose(player.getPose());
        shape.setShiftKeyDown(player.isShiftKeyDown());
        shape.setSprinting(player.isSprinting());
        shape.setSwimming(player.isSwimming());
        shape.setOnGround(player.onGround());
        shape.setDeltaMovement(player.getDeltaMovement());
        copyWalkAnimation(player, shape);
        shape.swinging = player.swinging;
        shape.swingingArm = player.swingingArm;
        shape.swingTime = player.swingTime;
        shape.oAttackAnim = player.oAttackAnim;
        shape.attackAnim = player.attackAnim;
        shape.setInvisible(player.isInvisible());
        shape.setGlowingTag(player.isCurrentlyGlowing());
        // Other players' names are shown above their disguise as a visible custom name; for the
        // local player the name is cleared and hidden.
        shape.setCustomName(player == Minecraft.getInstance().player ? null : player.getDisplayName());
        shape.setCustomNameVisible(player != Minecraft.getInstance().player);
        // All slots are emptied each frame so armour and held items never show, except the used
        // item that copyUsingItemState puts back.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            shape.setItemSlot(slot, ItemStack.EMPTY);
        }
        copyUsingItemState(player, shape);
    }

    private static void copyWalkAnimation(AbstractClientPlayer player, LivingEntity shape) {
        // Walk animation fields are private; the accessor mixin reads and writes old speed, speed
        // and position so leg swing matches the player.
        WalkAnimationStateAccessor source = (WalkAnimationStateAccessor) player.walkAnimation;
        WalkAnimationStateAccessor target = (WalkAnimationStateAccessor) shape.walkAnimation;
        target.pikafishing$setSpeedOld(source.pikafishing$getSpeedOld());
        target.pikafishing$setSpeed(source.pikafishing$getSpeed());
        target.pikafishing$setPosition(source.pikafishing$getPosition());
    }

    private static void copyUsingItemState(AbstractClientPlayer player, LivingEntity shape) {
        if (!player.isUsingItem()) {
            shape.stopUsingItem();
            return;
        }

        InteractionHand hand = player.getUsedItemHand();
        // The used item goes into the slot for the hand in use, as a copy, so the entity does not
        // hold the player's own stack.
        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        shape.setItemSlot(slot, player.getUseItem().copy());
        // startUsingItem is called only when the entity is not already using the same item in the
        // same hand, because calling it every frame would restart the use countdown.
        if (!shape.isUsingItem() || shape.getUsedItemHand() != hand
            || !net.minecraft.world.item.ItemStack.isSameItemSameComponents(shape.getUseItem(), player.getUseItem())) {
            shape.startUsingItem(hand);
        }
    }

    /**
     * Resetting activeLevel lets the next tick adopt whatever level is current.
     */
    private static void clearState() {
        APPEARANCES.clear();
        SHAPES.clear();
        activeLevel = null;
    }
}
