/*
 * Registers the codec for one global loot modifier under the name nautilus_armor, so loot modifier
 * data can refer to it as pikafishing:nautilus_armor.
 */
package net.brivalix.pikafishing.init;

import com.mojang.serialization.MapCodec;

import net.brivalix.pikafishing.loot.NautilusArmorLootModifier;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {

    private ModLootModifiers() {
    }

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTRY =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "pikafishing");

    /**
     * The supplier returns the existing static CODEC instead of creating one, so the registry
     * entry and NautilusArmorLootModifier.CODEC are the same object.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<NautilusArmorLootModifier>> NAUTILUS_ARMOR =
            REGISTRY.register("nautilus_armor", () -> NautilusArmorLootModifier.CODEC);
}
