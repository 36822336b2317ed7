package net.brivalix.pikafishing.item.misc;

import net.brivalix.pikafishing.client.ClientGuideOpener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Book that opens the aquatic guide screen. The screen is client-only, so the server does
 * nothing.
 */
public class FishingGuideItem extends Item {
    public FishingGuideItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack guide = player.getItemInHand(hand);
        // A dedicated server never takes this branch, so the client class is never loaded there.
        if (level.isClientSide) {
            ClientGuideOpener.open();
        }
        return InteractionResultHolder.sidedSuccess(guide, level.isClientSide);
    }
}
