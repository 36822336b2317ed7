/*
 * A single-stack conch that, when used on the server, rolls one of three outcomes weighted by the
 * player's hunger. On success it gives a random food from a cached candidate list and sets a
 * cooldown based on that reward's nutrition. On failure it puts the conch and every matching
 * candidate the player carries on a 100-tick cooldown, and on retry it sets a 30-tick cooldown.
 * The candidate cache is rebuilt whenever tags update, from registry foods plus the config lists.
 * Each outcome is then recorded as a streak and announced with a sound packet.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.player.MagicConchStreakData;
import net.brivalix.pikafishing.network.MagicConchSoundPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MagicConchShellItem extends Item {
	private static final int FAILURE_COOLDOWN_TICKS = 100;
	private static final int RETRY_COOLDOWN_TICKS = 30;
	/**
	 * Replaced as a whole on each reload, so readers see one consistent snapshot. Until the first
	 * reload it is empty, so every success turns into a failure.
	 */
	private static volatile CandidateCache candidateCache = CandidateCache.empty();

	public MagicConchShellItem() {
		super(new Properties().stacksTo(1));
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
			TooltipFlag flag) {
		tooltip.add(
				Component.translatable("tips.pikafishing.magic_conch_shell").withStyle(ChatFormatting.GRAY));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack conch = player.getItemInHand(hand);
		// Checked before the side split, so both client and server refuse while the cooldown runs.
		if (player.getCooldowns().isOnCooldown(this)) {
			return InteractionResultHolder.fail(conch);
		}
		// The client only reports success; the outcome is rolled on the server.
		if (level.isClientSide) {
			return InteractionResultHolder.sidedSuccess(conch, true);
		}

		Result result = rollResult(player);
		if (result == Result.SUCCESS) {
			List<Item> candidates = rewardCandidates(player);
			// With no candidates a success becomes a failure, so the failure cooldown and failure
			// sound apply.
			if (candidates.isEmpty()) {
				result = Result.FAILURE;
			} else {
				ItemStack reward = new ItemStack(candidates.get(player.getRandom().nextInt(
						candidates.size())));
				// Computed before the inventory add because a successful add moves the items out
				// and leaves the stack empty.
				int cooldownTicks = successCooldownTicks(reward, player);
				if (!player.getInventory().add(reward)) {
					player.drop(reward, false);
				}
				player.getCooldowns().addCooldown(this, cooldownTicks);
			}
		}
		if (result == Result.FAILURE) {
			player.getCooldowns().addCooldown(this, FAILURE_COOLDOWN_TICKS);
			applyFailureCooldowns(player);
		} else if (result == Result.RETRY) {
			player.getCooldowns().addCooldown(this, RETRY_COOLDOWN_TICKS);
		}

		if (player instanceof ServerPlayer serverPlayer) {
			// Both failure and retry count as a miss for the streak.
			MagicConchStreakData.recordResult(serverPlayer, result != Result.SUCCESS);
		}
		playResultSound((ServerPlayer) player, result);
		return InteractionResultHolder.sidedSuccess(conch, false);
	}

	/**
	 * Success chance is 0.15 at food level 18 or above and rises by 0.7/12 per point below 18,
	 * capped at 0.85 from level 6 down. For example, at level 12 the chance is 0.15 + 6/12 × 0.7 =
	 * 0.5, retry covers rolls from 0.5 to 0.65, and higher rolls fail. At level 6 or below nothing
	 * fails.
	 */
	private static Result rollResult(Player player) {
		// The hungrier the player, the higher the success chance
		int hunger = player.getFoodData().getFoodLevel();
		float successChance = 0.15F + (Math.min(12, Math.max(0, 18 - hunger)) / 12.0F) * 0.7F;
		float roll = player.getRandom().nextFloat();
		if (roll < successChance) {
			return Result.SUCCESS;
		}
		return roll < successChance + 0.15F ? Result.RETRY : Result.FAILURE;
	}

	/**
	 * A configured whitelist replaces everything, and the blacklist is ignored in that case.
	 * Otherwise automatic foods and extra items are merged without duplicates, in order, minus the
	 * blacklist.
	 */
	private static List<Item> rewardCandidates(Player player) {
		CandidateCache cache = candidateCache;
		if (cache.whitelistConfigured()) {
			return cache.whitelist();
		}
		Set<Item> candidates = new LinkedHashSet<>(cache.automaticFoods());
		candidates.addAll(cache.extraItems());
		candidates.removeAll(cache.blacklist());
		return List.copyOf(candidates);
	}

	/**
	 * Follows the same selection rule as rewardCandidates but limits it to items the player holds
	 * in the main, offhand or armor slots. In the non-whitelist branch, blacklisted items are
	 * removed at the end.
	 */
	private static void applyFailureCooldowns(Player player) {
		CandidateCache cache = candidateCache;
		Set<Item> cooldownItems = new LinkedHashSet<>();
		if (cache.whitelistConfigured()) {
			addInventoryMatches(player, cache.whitelist(), cooldownItems);
		} else {
			for (ItemStack stack : player.getInventory().items) {
				if (cache.automaticFoods().contains(stack.getItem())) {
					cooldownItems.add(stack.getItem());
				}
			}
			for (ItemStack stack : player.getInventory().offhand) {
				if (cache.automaticFoods().contains(stack.getItem())) {
					cooldownItems.add(stack.getItem());
				}
			}
			for (ItemStack stack : player.getInventory().armor) {
				if (cache.automaticFoods().contains(stack.getItem())) {
					cooldownItems.add(stack.getItem());
				}
			}
			addInventoryMatches(player, cache.extraItems(), cooldownItems);
			cooldownItems.removeAll(cache.blacklist());
		}
		for (Item item : cooldownItems) {
			player.getCooldowns().addCooldown(item, FAILURE_COOLDOWN_TICKS);
		}
	}

	private static void addInventoryMatches(Player player, Collection<Item> candidates, Set<Item> result) {
		for (ItemStack stack : player.getInventory().items) {
			if (candidates.contains(stack.getItem())) {
				result.add(stack.getItem());
			}
		}
		for (ItemStack stack : player.getInventory().offhand) {
			if (candidates.contains(stack.getItem())) {
				result.add(stack.getItem());
			}
		}
		for (ItemStack stack : player.getInventory().armor) {
			if (candidates.contains(stack.getItem())) {
				result.add(stack.getItem());
			}
		}
	}

	/**
	 * Counts an item only if its default stack is food and is eaten or drunk.
	 */
	private static boolean isAutomaticallyEligible(Item item) {
		ItemStack stack = item.getDefaultInstance();
		UseAnim animation = stack.getUseAnimation();
		return stack.getFoodProperties(null) != null
				&& (animation == UseAnim.EAT || animation == UseAnim.DRINK);
	}

	/**
	 * Example: nutrition 4 with modifier 0.6 stores saturation 4.8, so the modifier is 4.8 / 8 =
	 * 0.6 and the time is (30 + 8) × 1.0 = 38 s, or 760 ticks. A reward with no food gives 12 s,
	 * which is raised to 15 s (300 ticks). The result is clamped to 15–60 s.
	 */
	private static int successCooldownTicks(ItemStack reward, Player player) {
		FoodProperties food = reward.getFoodProperties(player);
		int nutrition = food == null ? 0 : food.nutrition();
		// saturation() is absolute (nutrition × modifier × 2); the formula takes the modifier.
		float saturationModifier = nutrition == 0 ? 0.0F : food.saturation() / (nutrition * 2.0F);
		int seconds = (int) ((30 + nutrition * 2) * (0.4F + saturationModifier));
		return Math.max(15, Math.min(60, seconds)) * 20;
	}

	/**
	 * An entry with a leading "#" names a tag and adds all of its members. An entry that does not
	 * parse is skipped, and so is a plain id the registry lacks. An unknown tag adds nothing.
	 */
	private static Set<Item> configuredItems(List<? extends String> ids) {
		Set<Item> items = new LinkedHashSet<>();
		for (String id : ids) {
			boolean tag = id.startsWith("#");
			ResourceLocation location = ResourceLocation.tryParse(tag ? id.substring(1) : id);
			if (location == null) {
				continue;
			}
			if (tag) {
				BuiltInRegistries.ITEM.getTag(ItemTags.create(location))
						.ifPresent(named -> named.forEach(holder -> items.add(holder.value())));
			} else {
				Item item = BuiltInRegistries.ITEM.get(location);
				if (BuiltInRegistries.ITEM.containsKey(location)) {
					items.add(item);
				}
			}
		}
		return items;
	}

	private static void playResultSound(ServerPlayer player, Result result) {
		MagicConchSoundPacket.Sound sound = switch (result) {
		case SUCCESS -> MagicConchSoundPacket.Sound.SUCCESSFUL;
		// A failure randomly picks one of two failure sounds.
		case FAILURE -> player.getRandom().nextBoolean() ?
				MagicConchSoundPacket.Sound.FAILED :
				MagicConchSoundPacket.Sound.FAILED_2;
		case RETRY -> MagicConchSoundPacket.Sound.RETRY;
		};
		// The packet carries the player's position and goes to the player and everyone tracking
		// them.
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
				new MagicConchSoundPacket(sound, player.getX(), player.getY(), player.getZ()));
	}

	/**
	 * Scans the whole item registry and resolves tags, so it must run after tags are bound. A
	 * whitelist whose entries all fail to resolve still counts as configured, so its candidate
	 * list is empty and every success becomes a failure.
	 */
	public static void reloadCandidateCache() {
		Set<Item> automaticFoods = new LinkedHashSet<>();
		for (Item item : BuiltInRegistries.ITEM.stream().toList()) {
			if (isAutomaticallyEligible(item)) {
				automaticFoods.add(item);
			}
		}
		List<? extends String> whitelistEntries = PikafishingConfig.MAGIC_CONCH_WHITELIST.get();
		candidateCache = new CandidateCache(List.copyOf(automaticFoods),
				Set.copyOf(configuredItems(PikafishingConfig.MAGIC_CONCH_EXTRA_ITEMS.get())),
				Set.copyOf(configuredItems(PikafishingConfig.MAGIC_CONCH_BLACKLIST.get())),
				List.copyOf(configuredItems(whitelistEntries)),
				!whitelistEntries.isEmpty());
	}

	@EventBusSubscriber(modid = "pikafishing")
	public static final class CacheEvents {
		@SubscribeEvent
		public static void onTagsUpdated(TagsUpdatedEvent event) {
			reloadCandidateCache();
		}
	}

	private enum Result {
		SUCCESS,
		FAILURE,
		RETRY
	}

	/**
	 * Immutable snapshot; whitelistConfigured reflects the raw config entries, not the resolved
	 * list.
	 */
	private record CandidateCache(
			List<Item> automaticFoods,
			Set<Item> extraItems,
			Set<Item> blacklist,
			List<Item> whitelist,
			boolean whitelistConfigured) {
		private static CandidateCache empty() {
			return new CandidateCache(List.of(), Set.of(), Set.of(), List.of(), false);
		}
	}
}
