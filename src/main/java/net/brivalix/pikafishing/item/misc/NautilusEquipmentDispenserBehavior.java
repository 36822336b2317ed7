/*
 * A dispenser behavior that equips a saddle or armor on the first tame adult nautilus in the block
 * the dispenser faces. It consumes one item and ejects whatever that slot held before. If no
 * nautilus accepts the item, it dispenses normally.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;

import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;

public final class NautilusEquipmentDispenserBehavior extends DefaultDispenseItemBehavior {
	private final boolean saddle;

	public NautilusEquipmentDispenserBehavior(boolean saddle) {
		this.saddle = saddle;
	}

	@Override
	protected ItemStack execute(BlockSource source, ItemStack stack) {
		BlockPos target = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
		List<AbstractNautilusEntity> nautiluses = source.level()
				.getEntitiesOfClass(AbstractNautilusEntity.class, new AABB(target));
		for (AbstractNautilusEntity nautilus : nautiluses) {
			if (!nautilus.isTame() || nautilus.isBaby()) {
				continue;
			}
			// Slot 0 holds the saddle and slot 1 the armor; the old item is read before equipping
			// replaces it.
			ItemStack old = nautilus.getInventory().getItem(saddle ? 0 : 1);
			boolean equipped = saddle ? nautilus.equipNautilusSaddle() : nautilus.equipNautilusArmor(stack);
			if (!equipped) {
				continue;
			}
			// Only one nautilus is equipped per dispense, even when several share the block.
			stack.shrink(1);
			if (!old.isEmpty()) {
				Containers.dropItemStack(source.level(), target.getX(), target.getY(), target.getZ(), old);
			}
			return stack;
		}
		// With no eligible nautilus the item is ejected as usual.
		return super.execute(source, stack);
	}
}
