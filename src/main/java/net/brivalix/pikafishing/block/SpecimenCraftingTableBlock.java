package net.brivalix.pikafishing.block;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Work block that opens the specimen crafting menu. It keeps no items itself; the menu returns
 * its inputs when closed.
 */
public class SpecimenCraftingTableBlock extends Block {
    public static final MapCodec<SpecimenCraftingTableBlock> CODEC = simpleCodec(SpecimenCraftingTableBlock::new);

    public SpecimenCraftingTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // SpecimenCraftingMenu.fromNetwork reads a BlockPos, so the position must be written here.
        player.openMenu(createMenuProvider(level, pos), buffer -> buffer.writeBlockPos(pos));
        return InteractionResult.CONSUME;
    }

    private MenuProvider createMenuProvider(Level level, BlockPos pos) {
        // The server menu is bound to this block, so stillValid and returning inputs use it.
        return new SimpleMenuProvider(
                (containerId, inventory, player) -> new SpecimenCraftingMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
                getName()
        );
    }
}
