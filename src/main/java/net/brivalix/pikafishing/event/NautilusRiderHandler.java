package net.brivalix.pikafishing.event;

import java.util.WeakHashMap;

import net.brivalix.pikafishing.init.ModMobEffects;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class NautilusRiderHandler {
	/**
	 * Caches the air supply before the tick and restores it afterwards, so players with
	 * Breath of the Nautilus do not lose air while their eyes are under water.
	 */
	private static final WeakHashMap<Player, Integer> AIR_CACHE = new WeakHashMap<>();

	@SubscribeEvent
	public static void beforeTick(PlayerTickEvent.Pre event) {
		Player player = event.getEntity();
		// Cached only when the effect and the underwater eyes hold at the start of the tick.
		if (player.hasEffect(ModMobEffects.BREATH_OF_THE_NAUTILUS) && player.isEyeInFluid(FluidTags.WATER)) {
			synchronized (AIR_CACHE) {
				AIR_CACHE.put(player, player.getAirSupply());
			}
		}
	}

	@SubscribeEvent
	public static void afterTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// Removed every tick, so an entry lasts only one tick. Weak keys also keep a player whose
		// Post tick never runs from being held in memory.
		Integer prevAir;
		synchronized (AIR_CACHE) {
			prevAir = AIR_CACHE.remove(player);
		}
		// Restored only if air dropped, so any air gained during the tick is kept.
		if (prevAir != null && player.getAirSupply() < prevAir) {
			player.setAirSupply(prevAir);
		}
	}

	private NautilusRiderHandler() {
	}
}
