/*
 * Pushes the server's current fishing config to clients. snapshot() reads each synced value from
 * the local config classes into one PikafishingSyncedConfig.Snapshot. send() wraps that snapshot
 * in a ServerConfigSyncPacket for one player, and broadcast() does the same for everyone online.
 * Players receive a copy on login through the game-bus listener. The nested mod-bus listener
 * reapplies the common config whenever an event for its spec arrives.
 */
package net.brivalix.pikafishing.config;

import java.util.List;

import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.network.ServerConfigSyncPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.GAME)
public final class PikafishingConfigSyncManager {
	
	private PikafishingConfigSyncManager() {
	}
	
	/**
	 * Argument order must match the Snapshot record's component order exactly. Several neighbours
	 * share a type, such as the int crate weights and the double ranges, so a swap would still
	 * compile and send values under the wrong name. The lists are copied so the packet holds the
	 * values as they were at this moment.
	 */
	private static PikafishingSyncedConfig.Snapshot snapshot() {
		return new PikafishingSyncedConfig.Snapshot(PikafishingConfig.LITE_MODE.get(),
			PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS.get(),
			AquaticExtensionData.guideFish(PikafishingConfig.getLocalGuideFish()),
			List.copyOf(PikafishingConfig.GUIDE_TAG_CATEGORIES.get()),
			FishCrateConfig.CAPACITY.get(),
			FishCrateConfig.WEIGHT_SMALL.get(),
			FishCrateConfig.WEIGHT_MEDIUM.get(),
			FishCrateConfig.WEIGHT_LARGE.get(),
			FishCrateConfig.WEIGHT_DEFAULT.get(),
			FishCrateConfig.GIANT_MULTIPLIER.get(),
			List.copyOf(FishCrateConfig.WEIGHT_OVERRIDES.get()),
			FishWeightConfig.SMALL_NORMAL_MIN.get(),
			FishWeightConfig.SMALL_NORMAL_MAX.get(),
			FishWeightConfig.MEDIUM_NORMAL_MIN.get(),
			FishWeightConfig.MEDIUM_NORMAL_MAX.get(),
			FishWeightConfig.LARGE_NORMAL_MIN.get(),
			FishWeightConfig.LARGE_NORMAL_MAX.get(),
			FishWeightConfig.SMALL_GIANT_MIN.get(),
			FishWeightConfig.SMALL_GIANT_MAX.get(),
			FishWeightConfig.MEDIUM_GIANT_MIN.get(),
			FishWeightConfig.MEDIUM_GIANT_MAX.get(),
			FishWeightConfig.LARGE_GIANT_MIN.get(),
			FishWeightConfig.LARGE_GIANT_MAX.get(),
			FishWeightConfig.GIANT_VISUAL_SCALE_MIN.get(),
			FishWeightConfig.GIANT_VISUAL_SCALE_MAX.get(),
			List.copyOf(FishWeightConfig.ITEM_OVERRIDES.get()),
			AquaticExtensionData.catchMappings(PikafishingConfig.CRYOGENIC_CATCH_MAPPINGS.get()),
			SpecimenConfig.getEffectiveSpecimens(),
			SpecimenConfig.getEffectiveDisplayRules(),
			List.copyOf(StorageBagConfig.DISALLOWED_ITEMS.get()));
	}
	
	public static void send(ServerPlayer player) {
		PacketDistributor.sendToPlayer(player, new ServerConfigSyncPacket(snapshot()));
	}
	
	/**
	 * Does nothing when no server is running. One packet is built and shared by all players, so
	 * everyone receives the same values. Each player's config packet is sent before that player's
	 * guide inventory scan and full guide state.
	 */
	public static void broadcast() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return;
		}
		
		ServerConfigSyncPacket packet = new ServerConfigSyncPacket(snapshot());
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			PacketDistributor.sendToPlayer(player, packet);
			AquaticGuideData.scanInventory(player);
			AquaticGuideData.sendFullState(player);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// Only server-side players are sent a snapshot; the instanceof check skips the event when
		// its entity is not a ServerPlayer.
		if (event.getEntity() instanceof ServerPlayer serverPlayer) {
			send(serverPlayer);
		}
	}
	
	@EventBusSubscriber(modid = "pikafishing", bus = EventBusSubscriber.Bus.MOD)
	public static final class ConfigEvents {
		
		private ConfigEvents() {
		}
		
		@SubscribeEvent
		public static void onConfigChanged(ModConfigEvent event) {
			// Reacts only to events for the common config spec and ignores other configs. This
			// handler reapplies the config locally but sends nothing to players.
			if (event.getConfig().getSpec() == PikafishingCommonConfig.SPEC) {
				PikafishingConfig.applyCommonConfig();
			}
		}
	}
}
