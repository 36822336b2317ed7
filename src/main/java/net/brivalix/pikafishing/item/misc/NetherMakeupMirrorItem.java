/*
 * A single-stack mirror that toggles a disguise on the server. Using it while disguised removes
 * the disguise right away, even during a cooldown. Otherwise the cooldown blocks a new disguise;
 * if none is running, one is applied. The client only reports success.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;

import net.brivalix.pikafishing.fishing.NetherMakeupMirrorMorphs;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class NetherMakeupMirrorItem extends Item {
	public NetherMakeupMirrorItem() {
		super(new Properties().stacksTo(1));
	}

	@Override
	public void appendHoverText(
			ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag
	) {
		tooltip.add(Component.translatable("tips.pikafishing.nether_makeup_mirror")
				.withStyle(ChatFormatting.GRAY));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack mirror = player.getItemInHand(hand);
		if (level.isClientSide) {
			return InteractionResultHolder.sidedSuccess(mirror, true);
		}
		// The disguise check comes before the cooldown check, so a player can always take the
		// disguise off; only applying a new one is gated by the cooldown.
		if (NetherMakeupMirrorMorphs.isDisguised(player)) {
			NetherMakeupMirrorMorphs.clearDisguise(player, true);
			return InteractionResultHolder.sidedSuccess(mirror, false);
		}
		if (player.getCooldowns().isOnCooldown(this)) {
			return InteractionResultHolder.fail(mirror);
		}
		NetherMakeupMirrorMorphs.applyDisguise(player);
		return InteractionResultHolder.sidedSuccess(mirror, false);
	}
}
