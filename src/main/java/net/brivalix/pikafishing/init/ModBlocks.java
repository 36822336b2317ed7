/*
 * Registers all of the mod's blocks from one list of ids. A static loop queues a supplier per id,
 * and when the block registry fires each supplier calls create, which picks the block class and
 * mostly takes its settings from properties. get then finds a registered block by id.
 * ModBlockEntities and ModCapabilities match on these id strings, so renaming an id means updating
 * those matches too.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.block.BlueSeaAnemoneBlock;
import net.brivalix.pikafishing.block.BlueStarfishBlock;
import net.brivalix.pikafishing.block.ChumstickBlock;
import net.brivalix.pikafishing.block.FishCrateFullBlock;
import net.brivalix.pikafishing.block.FishCrateOverflowBlock;
import net.brivalix.pikafishing.block.FishCratePartialBlock;
import net.brivalix.pikafishing.block.ItemPlaque1Block;
import net.brivalix.pikafishing.block.ItemPlaque2Block;
import net.brivalix.pikafishing.block.ItemPlaque3Block;
import net.brivalix.pikafishing.block.ItemPlaque4Block;
import net.brivalix.pikafishing.block.ItemPlaque5Block;
import net.brivalix.pikafishing.block.ItemPlaqueBlock;
import net.brivalix.pikafishing.block.KelpShakeBlock;
import net.brivalix.pikafishing.block.KrabbyPattyAndKelpShakeBlock;
import net.brivalix.pikafishing.block.KrabbyPattyBlock;
import net.brivalix.pikafishing.block.ModChestBlock;
import net.brivalix.pikafishing.block.PinkStarfishBlock;
import net.brivalix.pikafishing.block.SeaAnemoneBlock;
import net.brivalix.pikafishing.block.SpecimenCraftingTableBlock;
import net.brivalix.pikafishing.block.entity.ChestNormalBlockEntity;
import net.brivalix.pikafishing.block.entity.ChestVariantBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "pikafishing");

    /**
     * The ids are registry paths under the pikafishing namespace, and the array order is the order
     * in which they are queued for registration.
     */
    public static final String[] IDS = {
        "krabby_patty",
        "kelp_shake",
        "krabby_patty_and_kelp_shake",
        "chumstick",
        "item_plaque",
        "item_plaque_1",
        "item_plaque_2",
        "item_plaque_3",
        "item_plaque_4",
        "item_plaque_5",
        "sea_anemone",
        "blue_starfish",
        "pink_starfish",
        "blue_sea_anemone",
        "molten_purple_water",
        "radar_station",
        "specimen_crafting_table",
        "trading_table",
        "fish_crate",
        "full_fish_crate",
        "overflow_fish_crate",
        "indigo_froglight",
        "chest_normal",
        "chest_gold",
        "chest_nether",
        "chest_sea",
        "chest_heart",
        "chest_end",
        "chest_cave",
        "chest_ice",
        "chest_sky",
        "chest_jungle",
        "chest_mountain",
        "chest_desert"
    };

    static {
        for (String id : IDS) {
            // Each lambda captures its own id, and the block is built when the block registry
            // fires rather than when the class loads.
            BLOCKS.register(id, () -> create(id));
        }
    }

    /**
     * Chooses the block class through a sequence of exact id tests plus one chest_ prefix test. An
     * id that matches none of them, such as radar_station or trading_table, becomes a plain Block
     * built from properties(id).
     */
    private static net.minecraft.world.level.block.Block create(String id) {
        if (id.equals("molten_purple_water")) {
            // The liquid block wraps the mod fluid, cast to FlowingFluid, and copies all of the
            // vanilla water block's settings instead of using properties.
            return new LiquidBlock((FlowingFluid) ModFluids.MOLTEN_PURPLE_WATER.get(), BlockBehaviour.Properties.ofFullCopy(Blocks.WATER));
        }
        if (id.equals("item_plaque")) {
            return new ItemPlaqueBlock(properties(id));
        }
        if (id.equals("item_plaque_1")) {
            return new ItemPlaque1Block(properties(id));
        }
        if (id.equals("item_plaque_2")) {
            return new ItemPlaque2Block(properties(id));
        }
        if (id.equals("item_plaque_3")) {
            return new ItemPlaque3Block(properties(id));
        }
        if (id.equals("item_plaque_4")) {
            return new ItemPlaque4Block(properties(id));
        }
        if (id.equals("item_plaque_5")) {
            return new ItemPlaque5Block(properties(id));
        }
        if (id.equals("fish_crate")) {
            return new FishCratePartialBlock(properties(id));
        }
        if (id.equals("full_fish_crate")) {
            return new FishCrateFullBlock(properties(id));
        }
        if (id.equals("overflow_fish_crate")) {
            return new FishCrateOverflowBlock(properties(id));
        }
        // chest_normal is paired with the CHEST_NORMAL type and every other chest_ id with
        // CHEST_VARIANT, the same split the chest filters in ModBlockEntities use. The type is
        // passed as a supplier and read later, because block entity types register after blocks.
        if (id.startsWith("chest_")) {
            return id.equals("chest_normal")
                ? new ModChestBlock(properties(id), ModBlockEntities.CHEST_NORMAL::get, ChestNormalBlockEntity::new)
                : new ModChestBlock(properties(id), ModBlockEntities.CHEST_VARIANT::get, ChestVariantBlockEntity::new);
        }
        if (id.equals("krabby_patty")) {
            return new KrabbyPattyBlock(properties(id));
        }
        if (id.equals("kelp_shake")) {
            return new KelpShakeBlock(properties(id));
        }
        if (id.equals("krabby_patty_and_kelp_shake")) {
            return new KrabbyPattyAndKelpShakeBlock(properties(id));
        }
        if (id.equals("chumstick")) {
            return new ChumstickBlock(properties(id));
        }
        if (id.equals("sea_anemone")) {
            return new SeaAnemoneBlock();
        }
        if (id.equals("blue_sea_anemone")) {
            return new BlueSeaAnemoneBlock();
        }
        if (id.equals("blue_starfish")) {
            return new BlueStarfishBlock();
        }
        if (id.equals("pink_starfish")) {
            return new PinkStarfishBlock();
        }
        // The froglight is a rotated pillar block, so it can be placed along any axis, like the
        // vanilla froglight whose settings it copies.
        if (id.equals("indigo_froglight")) {
            return new RotatedPillarBlock(properties(id));
        }
        if (id.equals("specimen_crafting_table")) {
            return new SpecimenCraftingTableBlock(properties(id));
        }
        return new net.minecraft.world.level.block.Block(properties(id));
    }

    /**
     * Maps an id to its block settings through a switch, with several ids sharing a case and any
     * unlisted id getting oak plank settings. For example, full_fish_crate copies the barrel's
     * settings and then sets both hardness and blast resistance to 1.2.
     */
    private static BlockBehaviour.Properties properties(String id) {
        return switch (id) {
            // Strength 0.1 makes these blocks break almost instantly, and noOcclusion keeps them
            // from being treated as full opaque cubes for neighbour rendering and light.
            case "krabby_patty", "krabby_patty_and_kelp_shake", "chumstick" -> BlockBehaviour.Properties.of()
                .strength(0.1F)
                .sound(SoundType.WOOL)
                .noOcclusion();
            case "kelp_shake" -> BlockBehaviour.Properties.of()
                .strength(0.1F)
                .sound(SoundType.STONE)
                .noOcclusion();
            case "item_plaque", "item_plaque_1", "item_plaque_2", "item_plaque_3", "item_plaque_4", "item_plaque_5" -> BlockBehaviour.Properties.of()
                .strength(2.0F)
                .sound(SoundType.WOOD)
                .noOcclusion();
            case "sea_anemone", "blue_sea_anemone", "blue_starfish", "pink_starfish" -> BlockBehaviour.Properties.of()
                .strength(0.1F)
                .sound(SoundType.CORAL_BLOCK)
                .noOcclusion();
            // The remaining cases copy a vanilla block's settings wholesale, including its
            // hardness, sound and map colour.
            case "specimen_crafting_table" -> BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_PLANKS);
            case "trading_table" -> BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE);
            case "fish_crate", "full_fish_crate", "overflow_fish_crate" -> BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL).strength(1.2F);
            case "radar_station" -> BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS);
            case "indigo_froglight" -> BlockBehaviour.Properties.ofFullCopy(Blocks.OCHRE_FROGLIGHT);
            // This list has to stay in step with the chest ids in IDS, because a chest id missing
            // here would fall to oak plank settings in the default case.
            case "chest_normal", "chest_gold", "chest_nether", "chest_sea", "chest_heart", "chest_end", "chest_cave", "chest_ice", "chest_sky", "chest_jungle", "chest_mountain", "chest_desert" -> BlockBehaviour.Properties.ofFullCopy(Blocks.CHEST);
            default -> BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS);
        };
    }

    private ModBlocks() {
    }

    /**
     * Reads the global block registry, so it returns the real block only after registration. An
     * unknown id gives the registry's default entry, air, rather than null.
     */
    public static net.minecraft.world.level.block.Block get(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("pikafishing", id));
    }
}
