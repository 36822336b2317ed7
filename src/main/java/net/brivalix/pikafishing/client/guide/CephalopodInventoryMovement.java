/*
 * Lets the player move with the inventory screen open once
 * AquacultureMilestoneState.hasReward("cephalopods", 2) holds. Each movement input update is
 * forwarded to updateInput. It sets each movement key mapping's down state from the window's
 * physical key state, then ticks the input again while forcingRawKeyDown is set. Other code reads
 * that flag through shouldForceRawKeyDown. Both withRawKeyDown overloads restore the previous
 * value afterwards, so nested calls keep the outer setting.
 */
package net.brivalix.pikafishing.client.guide;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;

/**
 * Exposes the physical movement keys while the player's inventory screen is open.
 */
@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class CephalopodInventoryMovement {
	/**
	 * Changed only inside withRawKeyDown; it is a plain static field, so it is shared with no
	 * synchronisation.
	 */
	private static boolean forcingRawKeyDown;

	private CephalopodInventoryMovement() {
	}

	/**
	 * Fired in the local player's tick right after its input was read; the input is read again
	 * with the physical keys before the movement uses it.
	 */
	@SubscribeEvent
	public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
		// The sneaking-speed attribute is passed as the multiplier that Input.tick applies when
		// slowDown is true.
		updateInput(event.getInput(), event.getEntity().isMovingSlowly(),
			(float) event.getEntity().getAttributeValue(Attributes.SNEAKING_SPEED));
	}

	public static void updateInput(Input input, boolean slowDown, float movementSpeedMultiplier) {
		Minecraft minecraft = Minecraft.getInstance();
		// Only the player's own input of exactly KeyboardInput class is touched; subclasses and
		// other Input objects pass through unchanged.
		if (minecraft.player == null
			|| !(minecraft.screen instanceof InventoryScreen)
			|| input.getClass() != KeyboardInput.class
			|| input != minecraft.player.input
			|| !AquacultureMilestoneState.hasReward("cephalopods", 2)) {
			return;
		}

		long window = minecraft.getWindow().getWindow();
		setRaw(minecraft.options.keyUp, window);
		setRaw(minecraft.options.keyDown, window);
		setRaw(minecraft.options.keyLeft, window);
		setRaw(minecraft.options.keyRight, window);
		setRaw(minecraft.options.keyJump, window);
		setRaw(minecraft.options.keyShift, window);
		// Re-running tick recomputes the movement values from the key states just set.
		withRawKeyDown(() -> input.tick(slowDown, movementSpeedMultiplier));
	}

	public static boolean shouldForceRawKeyDown() {
		return forcingRawKeyDown;
	}

	public static <T> T withRawKeyDown(Supplier<T> action) {
		// Restoring the saved value rather than clearing it keeps an outer call's flag set, and
		// the finally restores it even if the action throws.
		boolean wasForcing = forcingRawKeyDown;
		forcingRawKeyDown = true;
		try {
			return action.get();
		} finally {
			forcingRawKeyDown = wasForcing;
		}
	}

	public static void withRawKeyDown(Runnable action) {
		boolean wasForcing = forcingRawKeyDown;
		forcingRawKeyDown = true;
		try {
			action.run();
		} finally {
			forcingRawKeyDown = wasForcing;
		}
	}

	private static void setRaw(KeyMapping key, long window) {
		InputConstants.Key boundKey = key.getKey();
		// Only keyboard bindings with a real key are polled; mouse-button or unbound mappings keep
		// their current state.
		if (boundKey.getType() == InputConstants.Type.KEYSYM
			&& boundKey.getValue() != InputConstants.UNKNOWN.getValue()) {
			key.setDown(InputConstants.isKeyDown(window, boundKey.getValue()));
		}
	}
}
