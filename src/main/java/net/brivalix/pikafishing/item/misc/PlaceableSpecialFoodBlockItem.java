/*
 * A block item that is also a food. Using it normally eats it with a custom use duration; using it
 * while sneaking places the block. After eating, an optional server-side callback runs. When a
 * lure book level is set, the tooltip shows that level and an anvil hint.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class PlaceableSpecialFoodBlockItem extends BlockItem {
	private final int useDuration;

	private final Consumer<ServerPlayer> onConsumed;

	private final int lureBookLevel;

	public PlaceableSpecialFoodBlockItem(
			Block block, int nutrition, float saturationMod,
			int useDuration, List<MobEffectInstance> effects,
			Consumer<ServerPlayer> onConsumed
	) {
		// Level 0 means no lure tooltip lines.
		this(block, nutrition, saturationMod, useDuration, effects, onConsumed, 0);
	}

	public PlaceableSpecialFoodBlockItem(
			Block block, int nutrition, float saturationMod,
			int useDuration, List<MobEffectInstance> effects,
			Consumer<ServerPlayer> onConsumed, int lureBookLevel
	) {
		super(block, new Properties()
				.rarity(Rarity.UNCOMMON)
				.food(createFood(nutrition, saturationMod, effects)));
		this.useDuration = useDuration;
		this.onConsumed = onConsumed;
		this.lureBookLevel = lureBookLevel;
	}

	private static FoodProperties createFood(
			int nutrition, float saturationMod, List<MobEffectInstance> effects
	) {
		FoodProperties.Builder builder = new FoodProperties.Builder()
				.nutrition(nutrition).saturationModifier(saturationMod);
		// Each effect is copied and applied with probability 1, so it always triggers on eating.
		effects.forEach(effect -> builder.effect(new MobEffectInstance(effect), 1));
		return builder.build();
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return useDuration;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.EAT;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		// Without sneaking it returns PASS, so the click falls through to use() and the item is
		// eaten instead of placed.
		return player != null && player.isShiftKeyDown() ?
			super.useOn(context) :
			InteractionResult.PASS;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		ItemStack result = super.finishUsingItem(stack, level, entity);
		// Runs only on the server, after vanilla eating has applied food and effects, and only for
		// players.
		if (!level.isClientSide && onConsumed != null && entity instanceof ServerPlayer player) {
			this.onConsumed.accept(player);
		}
		return result;
	}

	@Override
	public void appendHoverText(
			ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag
	) {
		if (lureBookLevel > 0) {
			tooltip.add(Component.empty()
					.append(Component.translatable("enchantment.minecraft.lure")
							.append(" ").append(toRomanNumeral(lureBookLevel)))
					.withStyle(ChatFormatting.GRAY));
			tooltip.add(Component.translatable("tips.pikafishing.lycra_fiber_coating.anvil")
					.withStyle(ChatFormatting.DARK_GRAY));
		}
	}

	/**
	 * Levels 1–5 become Roman numerals; any other value is shown as plain digits, for example 7
	 * becomes "7".
	 */
	private static String toRomanNumeral(int level) {
		return switch (level) {
		case 1 -> "I";
		case 2 -> "II";
		case 3 -> "III";
		case 4 -> "IV";
		case 5 -> "V";
		default -> Integer.toString(level);
		};
	}
}
