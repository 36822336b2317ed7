/*
 * Sets up a block item that is also always-edible food, with fixed effects, a configurable stack
 * size and a fixed 32-tick eating time. Using it while sneaking on the configured merge target
 * block swaps that block for the combined display block, keeping its facing. Sneaking on any other
 * block places the item's own block, and any other use falls through to eating. Once eaten, it can
 * run a server-player callback and return a glass bottle, and its tooltip can show a Lure level
 * with an anvil hint.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;
import java.util.function.Consumer;

import net.brivalix.pikafishing.block.FoodDisplayBlock;
import net.brivalix.pikafishing.init.ModBlocks;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Food item that can also be placed as a food display block while sneaking. Sneak-using it
 * on the merge target block turns that block into the combined food display.
 */
public class FoodDisplayBlockItem extends BlockItem {
    private static final int EAT_DURATION_TICKS = 32;

    /**
     * The block that a sneak-use converts into the combined display.
     */
    private final Block mergeTarget;
    private final boolean returnsGlassBottle;
    private final UseAnim useAnimation;
    /**
     * May be null; it is then skipped when the item is eaten.
     */
    private final Consumer<ServerPlayer> onConsumed;
    /**
     * A value of 0 or less hides the Lure tooltip lines.
     */
    private final int lureBookLevel;

    public FoodDisplayBlockItem(
            Block block,
            Block mergeTarget,
            int nutrition,
            float saturationMod,
            int maxStackSize,
            List<MobEffectInstance> effects,
            boolean returnsGlassBottle,
            UseAnim useAnimation,
            Consumer<ServerPlayer> onConsumed
    ) {
        // Delegates with a Lure level of 0, so items built through this constructor show no extra
        // tooltip.
        this(block, mergeTarget, nutrition, saturationMod, maxStackSize, effects,
                returnsGlassBottle, useAnimation, onConsumed, 0);
    }

    public FoodDisplayBlockItem(
            Block block,
            Block mergeTarget,
            int nutrition,
            float saturationMod,
            int maxStackSize,
            List<MobEffectInstance> effects,
            boolean returnsGlassBottle,
            UseAnim useAnimation,
            Consumer<ServerPlayer> onConsumed,
            int lureBookLevel
    ) {
        super(block, new Item.Properties()
                .stacksTo(maxStackSize)
                .rarity(Rarity.UNCOMMON)
                .food(createFood(nutrition, saturationMod, effects)));
        this.mergeTarget = mergeTarget;
        this.returnsGlassBottle = returnsGlassBottle;
        this.useAnimation = useAnimation;
        this.onConsumed = onConsumed;
        this.lureBookLevel = lureBookLevel;
    }

    private static FoodProperties createFood(int nutrition, float saturationMod, List<MobEffectInstance> effects) {
        FoodProperties.Builder builder = new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturationMod);
        // Each effect instance is copied, so the food does not share the caller's instances, and
        // each copy is given chance 1.0.
        effects.forEach(effect -> builder.effect(new MobEffectInstance(effect), 1.0F));
        // alwaysEdible lets the item be eaten even when the hunger bar is full.
        return builder.alwaysEdible().build();
    }

    /**
     * Fixed 32-tick eating duration.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
        return EAT_DURATION_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return useAnimation;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Without a sneaking player the method returns PASS, so the game goes on to the item's
        // ordinary use, which for food starts eating.
        if (player == null || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        if (clickedState.is(mergeTarget)) {
            if (!level.isClientSide) {
                // This assumes the merge target's block state has FoodDisplayBlock.FACING, because
                // getValue throws on a state that lacks that property.
                Direction facing = clickedState.getValue(FoodDisplayBlock.FACING);
                // Flag 3 updates neighbours and sends the change to clients.
                level.setBlock(clickedPos, ModBlocks.get("krabby_patty_and_kelp_shake")
                        .defaultBlockState()
                        .setValue(FoodDisplayBlock.FACING, facing), 3);

                // In creative mode (instabuild) the held item is not used up.
                if (!player.getAbilities().instabuild) {
                    context.getItemInHand().shrink(1);
                }
            }
            // The client gets SUCCESS, so the arm swings, while the server gets CONSUME.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Sneaking on any other block falls back to normal block placement.
        return super.useOn(context);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The superclass applies nutrition and effects and shrinks the stack, and its return value
        // is what this method returns.
        ItemStack result = super.finishUsingItem(stack, level, entity);
        // The callback runs only on the server and only for a ServerPlayer, never for other
        // entities that eat.
        if (!level.isClientSide && onConsumed != null && entity instanceof ServerPlayer player) {
            onConsumed.accept(player);
        }
        if (returnsGlassBottle && !level.isClientSide && entity instanceof Player player && !player.getAbilities().instabuild) {
            // If the inventory has no room, placeItemBackInInventory drops the bottle at the
            // player.
            player.getInventory().placeItemBackInInventory(new ItemStack(Items.GLASS_BOTTLE));
        }
        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipLines, TooltipFlag tooltipFlag) {
        if (lureBookLevel > 0) {
            tooltipLines.add(Component.empty()
                    .append(Component.translatable("enchantment.minecraft.lure")
                            .append(" ")
                            .append(toRomanNumeral(lureBookLevel)))
                    .withStyle(ChatFormatting.GRAY));
            // The anvil hint reuses the lycra coating's translation key.
            tooltipLines.add(Component.translatable("tips.pikafishing.lycra_fiber_coating.anvil")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Only levels 1 to 5 get Roman numerals, and any other level prints as a decimal, so 7 gives
     * "7".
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
