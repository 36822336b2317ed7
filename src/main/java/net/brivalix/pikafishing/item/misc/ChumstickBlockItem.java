package net.brivalix.pikafishing.item.misc;

import java.util.List;

import net.brivalix.pikafishing.block.ChumstickBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Edible chumstick that can also be set down while sneaking. Sneak-using it on a chumstick block
 * with fewer than three sticks adds one to that block instead of placing a new one.
 */
public class ChumstickBlockItem extends BlockItem {
    /**
     * Rotten bait: barely filling, and every effect always applies.
     */
    private static final int NUTRITION = 1;
    private static final float SATURATION_MOD = 0.1F;

    public ChumstickBlockItem(Block block, List<MobEffectInstance> effects) {
        super(block, new Item.Properties().food(createFood(effects)));
    }

    private static FoodProperties createFood(List<MobEffectInstance> effects) {
        FoodProperties.Builder builder = new FoodProperties.Builder()
                .nutrition(NUTRITION)
                .saturationModifier(SATURATION_MOD);
        // Each effect is copied instead of sharing the caller's instance, and fires with
        // probability 1.
        effects.forEach(effect -> builder.effect(new MobEffectInstance(effect), 1.0F));
        return builder.build();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Without sneaking the call passes, so a plain use eats the stick.
        if (player == null || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        // ChumstickBlock has no replace-placement of its own, so the count is raised here.
        if (clickedState.is(getBlock()) && clickedState.getValue(ChumstickBlock.COUNT) < 3) {
            if (!level.isClientSide) {
                level.setBlock(clickedPos, clickedState.setValue(ChumstickBlock.COUNT, clickedState.getValue(ChumstickBlock.COUNT) + 1), Block.UPDATE_ALL);
                SoundType sound = clickedState.getSoundType();
                level.playSound(null, clickedPos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
                if (!player.getAbilities().instabuild) {
                    // Creative mode keeps the item.
                    context.getItemInHand().shrink(1);
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Anything else, including a full block of three, places a new chumstick block.
        return super.useOn(context);
    }
}
