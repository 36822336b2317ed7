/*
 * Starts one dedicated-server host before all tests and checks what startup left in place:
 * registered items, entity types and effects, game-rule values read from the overworld, default
 * attributes for every non-misc entity type, common-setup registrations, the valid-block sets of
 * block entity types, and the creative tab's contents. Every test reads the single server held in
 * a static field, so each check sees the state of that one start. Mod content is looked up by path
 * in the "pikafishing" namespace through the id helper.
 */
package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.FishingToolUtil;
import net.brivalix.pikafishing.init.ModBlockEntities;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModCreativeTabs;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.misc.NautilusEquipmentDispenserBehavior;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start loads the mod's content into every registry, gives each mob its attributes and runs common setup. */
class StartTest {
    /**
     * Set once by start and read by the game-rule check for the overworld and by the creative-tab
     * check for registry access.
     */
    private static MinecraftServer server;

    /**
     * A static BeforeAll method runs once for the class before any test, so every test shares the
     * same started server.
     */
    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /**
     * Builds a key in the mod's namespace, e.g. id("fishing_guide") gives
     * pikafishing:fishing_guide.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", path);
    }

    @Test
    void startLoadsRegistriesAttributesAndCommonSetup() {
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("fishing_guide")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("special_fishing_hook")));
        // The effect name is passed as the assertion message, so a failure names the missing
        // effect.
        for (String effect : List.of("breath_of_the_nautilus", "casting_streak", "escape_plan", "purify", "neurotoxin", "wind_rider")) {
            assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(id(effect)), effect);
        }
        GameRules rules = server.overworld().getGameRules();
        // Nothing in this class changes these rules, so the values read are the ones the world
        // started with.
        assertEquals(150, rules.getInt(ModGameRules.RULE_GIANT_CHANCE));
        assertTrue(rules.getBoolean(ModGameRules.RULE_GIANT_BROADCAST));
        assertFalse(rules.getBoolean(ModGameRules.RULE_DEBUG));
        assertFalse(rules.getBoolean(ModGameRules.RULE_FORCE_OPEN_WATER_TREASURE));

        // Every mob type (all but the hook and the storage-bag item entity) has its attributes.
        List<String> mobs = ModEntityTypes.REGISTRY.getEntries().stream()
                .filter(entry -> entry.get().getCategory() != MobCategory.MISC)
                .map(entry -> entry.getId().getPath()).toList();
        // Only entries whose category is not MISC are counted, so adding a MISC entity leaves this
        // number alone, while adding or removing any other entity type must update it.
        assertEquals(54, mobs.size());
        // Each path is looked up again in the mod's namespace, and the path is the failure
        // message, so a failure names the mob without attributes.
        mobs.forEach(mob -> assertTrue(DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.get(id(mob))), mob));

        // Common setup: late tackle registrations and the nautilus armour and saddle dispenser behaviours.
        assertNotNull(FishingToolUtil.getTackleDescription(new ItemStack(ModItems.get("lapis_pendant"))));
        // These two lookups must return non-null for the tackle items, which is what the late
        // tackle registrations in common setup are checked by here.
        assertNotNull(FishingToolUtil.getTackleUniquenessKey(new ItemStack(ModItems.get("magnet"))));
        // DispenserBlock.getBehavior returns the behaviour registered for an item, and finding the
        // mod's behaviour on the vanilla saddle shows it was registered over the default one.
        assertInstanceOf(NautilusEquipmentDispenserBehavior.class, DispenserBlock.getBehavior(ModItems.get("diamond_nautilus_armor")));
        assertInstanceOf(NautilusEquipmentDispenserBehavior.class, DispenserBlock.getBehavior(Items.SADDLE));
    }

    @Test
    void blockEntityTypesTakeTheBlocksRegisteredBeforeThem() {
        // Set equality ignores order but requires exactly these three blocks and no others to be
        // valid for the crate type.
        assertEquals(Set.of("fish_crate", "full_fish_crate", "overflow_fish_crate"),
                paths(ModBlockEntities.FISH_CRATE.get().getValidBlocks()));
        Set<String> variants = paths(ModBlockEntities.CHEST_VARIANT.get().getValidBlocks());
        // The chest-variant type must hold eleven blocks, including chest_gold but not
        // chest_normal, which belongs to its own type checked next.
        assertEquals(11, variants.size());
        assertTrue(variants.contains("chest_gold"));
        assertFalse(variants.contains("chest_normal"));
        assertTrue(ModBlockEntities.CHEST_NORMAL.get().isValid(ModBlocks.get("chest_normal").defaultBlockState()));
    }

    @Test
    void creativeTabListsLockedChestsWithTheirLootTableAndTheGiantCrate() {
        CreativeModeTab tab = ModCreativeTabs.PIKA_FISHING.get();
        // getDisplayItems is filled only by buildContents, which runs here with an empty feature
        // flag set, permissions on and the server's registry access for lookups.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.of(), true, server.registryAccess()));
        List<ItemStack> gold = tab.getDisplayItems().stream().filter(stack -> stack.is(ModItems.get("chest_gold"))).toList();
        // Two chest_gold entries are expected in this order: the first with no custom data, the
        // second carrying a LockedLootTable tag naming its chest loot table.
        assertEquals(2, gold.size());
        assertFalse(gold.get(0).has(DataComponents.CUSTOM_DATA));
        assertEquals("pikafishing:chests/chest_gold",
                gold.get(1).get(DataComponents.CUSTOM_DATA).copyTag().getString("LockedLootTable"));
        // At least one overflow_fish_crate stack in the tab must be one that
        // FishWeightCalculator.isGiantFish reports as giant.
        assertTrue(tab.getDisplayItems().stream()
                .anyMatch(stack -> stack.is(ModItems.get("overflow_fish_crate")) && FishWeightCalculator.isGiantFish(stack)));
    }

    /**
     * Blocks are compared by registry path only, so the namespace is dropped and sets of names can
     * be compared directly.
     */
    private static Set<String> paths(Set<Block> blocks) {
        return blocks.stream().map(block -> BuiltInRegistries.BLOCK.getKey(block).getPath()).collect(Collectors.toSet());
    }
}
