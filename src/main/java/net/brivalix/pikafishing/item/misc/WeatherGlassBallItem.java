/*
 * A consumable ball that, on the server, sets thunderstorm or clear weather or starts strong
 * winds, depending on its power. It first checks the per-ball dimension config, then sky weather
 * support, then whether the weather already matches. A failed check shows an action-bar message
 * and consumes nothing. On success it plays a sound, sends an activation packet to the player and
 * nearby trackers, records the use, and takes one item unless the player is in creative mode.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModSounds;
import net.brivalix.pikafishing.network.GlassBallActivationPacket;
import net.brivalix.pikafishing.weather.StrongWindsData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public final class WeatherGlassBallItem extends Item {
	private final Power power;

	public WeatherGlassBallItem(Power power) {
		super(new Properties().rarity(Rarity.UNCOMMON).stacksTo(64));
		this.power = power;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (level.isClientSide) {
			return InteractionResultHolder.sidedSuccess(stack, true);
		}
		if (player instanceof ServerPlayer serverPlayer
				&& level instanceof ServerLevel serverLevel) {
			// These ids are the per-ball keys checked by the dimension config.
			String ballId = switch (power) {
			case THUNDERSTORM -> "blue";
			case CLEAR -> "red";
			case STRONG_WINDS -> "green";
			};
			if (!PikafishingConfig.isGlassBallDimensionAllowed(ballId, serverLevel.dimension().location())) {
				player.displayClientMessage(
						Component.translatable("tips.pikafishing.glass_ball.dimension_failed"), true);
				return InteractionResultHolder.fail(stack);
			}

			boolean raining = serverLevel.getLevelData().isRaining();
			boolean thundering = serverLevel.getLevelData().isThundering();

			// Strong winds skip this check; vanilla weather needs skylight and no ceiling.
			if (power != Power.STRONG_WINDS
					&& (!level.dimensionType().hasSkyLight() || level.dimensionType().hasCeiling())) {
				player.displayClientMessage(Component.translatable("tips.pikafishing.glass_ball.no_weather"), true);
				return InteractionResultHolder.fail(stack);
			}

			// Thunder fails only if it is already thundering, so rain alone can still be upgraded.
			// Clear fails only when neither rain nor thunder is active.
			if (power == Power.THUNDERSTORM && thundering
					|| power == Power.CLEAR && !raining && !thundering) {
				player.displayClientMessage(
						Component.translatable("tips.pikafishing.glass_ball." + power.id + ".failed"), true);
				return InteractionResultHolder.fail(stack);
			}

			switch (power) {
			case THUNDERSTORM -> {
				StrongWindsData.clear(serverLevel);
				// No clear time, a sampled thunder duration, and both rain and thunder set on.
				serverLevel.setWeatherParameters(0,
						ServerLevel.THUNDER_DURATION.sample(level.random), true, true);
			}
			case CLEAR -> {
				StrongWindsData.clear(serverLevel);
				// A sampled clear period with rain and thunder both off; both weather powers also
				// end any strong winds.
				serverLevel.setWeatherParameters(
						ServerLevel.RAIN_DELAY.sample(level.random), 0, false, false);
			}
			case STRONG_WINDS -> StrongWindsData.activate(serverLevel);
			}

			// A one-item copy is taken before the shrink below, so the packet's stack keeps its
			// item even if the held stack is used up.
			ItemStack activationStack = stack.copyWithCount(1);
			SoundEvent sound = switch (power) {
			case THUNDERSTORM -> ModSounds.KYOGRA_ATTACK.get();
			case CLEAR -> ModSounds.GROUDAU_ATTACK.get();
			case STRONG_WINDS -> ModSounds.RAYPILLAR_ATTACK.get();
			};
			level.playSound(null, player.getX(), player.getY(), player.getZ(),
					sound, SoundSource.PLAYERS, 1.0f, 1.0f);
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(serverPlayer,
				new GlassBallActivationPacket(level.dimension().location(), player.getId(), activationStack));
			player.awardStat(Stats.ITEM_USED.get(this));
			if (!player.getAbilities().instabuild) {
				stack.shrink(1);
			}
			return InteractionResultHolder.sidedSuccess(stack, false);
		}
		// Reached only when the server-side player or level is not the expected type.
		return InteractionResultHolder.fail(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context,
			List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(
				Component.translatable("tips.pikafishing.glass_ball." + power.id)
						.withStyle(ChatFormatting.GRAY));
	}

	public enum Power {
		THUNDERSTORM("thunderstorm"),
		CLEAR("clear"),
		STRONG_WINDS("strong_winds");

		/**
		 * Used to build the tooltip and failure translation keys.
		 */
		private final String id;

		Power(String id) {
			this.id = id;
		}
	}
}
