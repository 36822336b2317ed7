/*
 * Acts as the NeoForge entry point. The loader constructs PikafishingMod with the mod bus and
 * container. The constructor registers all content through NeoForgeContent and adds the client
 * config only on the client distribution. It then queues dispenser and late registrations for
 * common setup and registers the common config file.
 */
package net.brivalix.pikafishing;

import com.mojang.logging.LogUtils;

import net.brivalix.pikafishing.client.NeoForgeClientConfig;
import net.brivalix.pikafishing.config.PikafishingCommonConfig;
import net.brivalix.pikafishing.fishing.FishingToolUtil;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.brivalix.pikafishing.item.misc.NautilusEquipmentDispenserBehavior;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod("pikafishing")
public final class PikafishingMod {
    public static final String MOD_ID = "pikafishing";
    /**
     * Shared logger for the mod, obtained by LogUtils for the calling class.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public PikafishingMod(IEventBus modEventBus, ModContainer container) {
        NeoForgeContent.register(modEventBus);

        // FMLEnvironment.dist is the physical side, so a dedicated server never registers the
        // client config.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForgeClientConfig.register(container);
        }

        // late registrations and dispenser behaviours (nautilus armour and the saddle) run on the main
        // thread during common setup
        modEventBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            FishingToolUtil.initLateRegistrations();
            // Every registered item that is a NautilusArmorItem gets the armour dispenser
            // behaviour; the false flag separates armour from the saddle case below.
            ModItems.ITEMS.getEntries().forEach(entry -> {
                if (entry.get() instanceof NautilusArmorItem) {
                    DispenserBlock.registerBehavior(entry.get(), new NautilusEquipmentDispenserBehavior(false));
                }
            });
            // The vanilla saddle gets the same behaviour class with the true flag, replacing
            // whatever dispenser behaviour saddles had before.
            DispenserBlock.registerBehavior(Items.SADDLE, new NautilusEquipmentDispenserBehavior(true));
        }));

        // The common config is stored as common.toml inside a pikafishing subfolder of the config
        // directory.
        container.registerConfig(ModConfig.Type.COMMON, PikafishingCommonConfig.SPEC, "pikafishing/common.toml");
    }
}
