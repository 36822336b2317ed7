/*
 * Gives a chance of angleworm drops when a player tills a block with a hoe on the server. Only
 * real till actions count, not simulated ones. The resulting state is recomputed to confirm the
 * block would actually change. Then a configured chance is rolled, with separate values for a
 * netherite hoe, and a second roll chooses between one and two worms popped from the clicked face.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class HoeDiggingHandler {

    private HoeDiggingHandler() {
    }

    @SubscribeEvent
    public static void onHoeTill(BlockEvent.BlockToolModificationEvent event) {
        // Simulated events are queries without real tilling, so they never give drops.
        if (!event.getItemAbility().equals(ItemAbilities.HOE_TILL) || event.isSimulated()) return;

        Player player = event.getPlayer();
        if (player == null) return;

        UseOnContext ctx = event.getContext();
        Level level = ctx.getLevel();
        if (level.isClientSide()) return;

        BlockState originalState = event.getState();
        // The block is asked for its tilled state with simulate set to true; a null or identical
        // result means tilling changes nothing, so no worm can drop.
        BlockState resultState = originalState.getBlock()
                .getToolModifiedState(originalState, ctx, ItemAbilities.HOE_TILL, true);
        if (resultState == null || resultState == originalState) return;

        boolean isNetherite = ctx.getItemInHand().is(Items.NETHERITE_HOE);
        float chance = (isNetherite
                ? PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE
                : PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE).get().floatValue();
        RandomSource random = level.getRandom();
        // nextFloat lies in [0,1), so a chance of 0.1 passes about one roll in ten, 0 never
        // passes, and 1 or more always passes.
        if (random.nextFloat() >= chance) return;

        float doubleChanceVal = (isNetherite
                ? PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_DOUBLE_CHANCE
                : PikafishingConfig.HOE_DIG_ANGLEWORM_DOUBLE_CHANCE).get().floatValue();
        // This is a second, independent roll: with a double chance of 0.25, a successful dig
        // yields two worms a quarter of the time and one otherwise.
        int count = random.nextFloat() < doubleChanceVal ? 2 : 1;
        Block.popResourceFromFace(level, event.getPos(), ctx.getClickedFace(),
                new ItemStack(ModItems.get("angleworm"), count));
    }
}
