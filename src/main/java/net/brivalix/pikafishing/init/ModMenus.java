/*
 * Registers two menu types whose client-side instances are built from data sent over the network,
 * through each menu's fromNetwork factory.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.menu.NautilusInventoryMenu;
import net.brivalix.pikafishing.menu.SpecimenCraftingMenu;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * PikaFishing Menu注册
 */
public final class ModMenus {

    private ModMenus() {
    }

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, "pikafishing");

    /**
     * IMenuTypeExtension.create takes a factory that also receives a buffer, so the server must
     * write whatever extra data fromNetwork reads when it opens this menu, or the client cannot
     * rebuild it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SpecimenCraftingMenu>> SPECIMEN_CRAFTING =
            MENUS.register("specimen_crafting", () -> IMenuTypeExtension.create(SpecimenCraftingMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<NautilusInventoryMenu>> NAUTILUS_INVENTORY =
            MENUS.register("nautilus_inventory", () -> IMenuTypeExtension.create(NautilusInventoryMenu::fromNetwork));
}
