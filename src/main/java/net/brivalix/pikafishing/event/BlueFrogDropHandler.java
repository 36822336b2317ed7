/*
 * Listens for living deaths on the mod's event bus and acts only when the dead entity is a magma
 * cube and the entity credited with the kill is a frog of the mod's blue variant. In that case one
 * indigo froglight is dropped at the cube's position, and every other death passes through
 * unchanged.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModFrogVariants;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Spawns an indigo froglight item when a MagmaCube is killed by a blue frog.
 */
@EventBusSubscriber(modid = "pikafishing")
public final class BlueFrogDropHandler {

    private BlueFrogDropHandler() {
    }

    @SubscribeEvent
    public static void onMagmaCubeDeath(LivingDeathEvent e) {
        if (!(e.getEntity() instanceof MagmaCube)) return;
        // getSource().getEntity() is the entity credited with the kill, so deaths with no
        // attacking entity stop here.
        if (!(e.getSource().getEntity() instanceof Frog frog)) return;
        // The variant value is compared by reference against the registered blue variant, so every
        // other frog variant returns here.
        if (frog.getVariant().value() != ModFrogVariants.BLUE_FROG.get()) return;
        e.getEntity().spawnAtLocation(new ItemStack(ModBlocks.get("indigo_froglight")));
    }
}
