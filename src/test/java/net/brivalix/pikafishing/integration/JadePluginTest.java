/*
 * Imitates Jade's round trip without its network. The registered server data providers write into
 * a CompoundTag, then the registered client components read that tag into a PlainTooltip, whose
 * lines are compared as plain strings. Entries are chosen by the class each one targets: block
 * data providers match on the block entity, and block components match on the block. The fish
 * crate and Kyogra tests set up the world through normal item use and interaction before looking.
 */
package net.brivalix.pikafishing.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import java.util.List;
import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.PlainTooltip;
import snownee.jade.api.PlainWailaRegistration;

/** Jade: looking at a fish crate or a Kyogra, the server writes the mod's data and the client shows it. */
class JadePluginTest {
    /**
     * The plain registration the host filled when the mod's Jade plugin registered, read by both
     * lookAt helpers.
     */
    private static PlainWailaRegistration jade;

    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.CLIENT);
        jade = PikafishingHost.jade();
    }

    /** What Jade shows for a block: the server providers fill the data, the client components read it. */
    private static List<String> lookAt(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        CompoundTag data = new CompoundTag();
        // Server pass: the accessor has no data tag yet, and a provider applies only if the block
        // entity is of its target class; a position with no block entity matches none, since
        // isInstance(null) is false.
        jade.blockDataProviders.stream().filter(e -> e.targetClass.isInstance(level.getBlockEntity(pos)))
                .forEach(e -> e.provider.appendServerData(data, new BlockAccessor(level, player, null, true, false, state, level.getBlockEntity(pos), pos)));
        PlainTooltip tooltip = new PlainTooltip();
        // Client pass: components are matched on the block, not the block entity, and read the tag
        // filled above.
        jade.blockComponents.stream().filter(e -> e.targetClass.isInstance(state.getBlock()))
                .forEach(e -> e.provider.appendTooltip(tooltip, new BlockAccessor(level, player, data, true, false, state, level.getBlockEntity(pos), pos), null));
        // Lines come back in tooltip order, so an empty list means no component added anything.
        return tooltip.getLines().stream().map(Component::getString).toList();
    }

    private static List<String> lookAt(ServerPlayer player, Entity entity) {
        CompoundTag data = new CompoundTag();
        // The same two passes for an entity, with both filters on the entity's class.
        jade.entityDataProviders.stream().filter(e -> e.targetClass.isInstance(entity))
                .forEach(e -> e.provider.appendServerData(data, new EntityAccessor(player.level(), player, null, true, false, entity)));
        PlainTooltip tooltip = new PlainTooltip();
        jade.entityComponents.stream().filter(e -> e.targetClass.isInstance(entity))
                .forEach(e -> e.provider.appendTooltip(tooltip, new EntityAccessor(player.level(), player, data, true, false, entity), null));
        return tooltip.getLines().stream().map(Component::getString).toList();
    }

    @Test
    void aFishCrateShowsItsOccupiedWeight() {
        ServerPlayer player = PikafishingHost.join("CrateLooker");
        BlockPos pos = new BlockPos(10, 64, 10);
        // A fresh crate, filled by using a stack of three carp on its top face as a player would.
        player.serverLevel().setBlockAndUpdate(pos, ModBlocks.get("fish_crate").defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("carp"), 3));
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);

        // Occupied weight is read from the block entity itself, so the expected line does not
        // depend on what one carp weighs.
        int occupied = ((FishCrateBlockEntity) player.serverLevel().getBlockEntity(pos)).getOccupiedWeight();
        int capacity = FishCrateConfig.capacity();
        assertTrue(occupied > 0);
        // The percentage multiplies before it divides and uses integer division, so it rounds
        // down: 45 of a capacity of 1000 gives 4500 / 1000 = 4%.
        assertEquals(List.of("Weight: " + occupied + " / " + capacity + " (" + occupied * 100 / capacity + "%)"), lookAt(player, pos));
    }

    @Test
    void aKyograShowsItsCommandOnlyOnceTamed() {
        ServerPlayer player = PikafishingHost.join("KyograOwner");
        Entity kyogra = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("pikafishing", "kyogra"))
                .create(player.serverLevel());
        player.serverLevel().addFreshEntity(kyogra);
        // An untamed Kyogra gives no lines at all.
        assertEquals(List.of(), lookAt(player, kyogra));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("blue_glass_ball")));
        // Interacting with the blue glass ball, and then with an empty hand, brings the Kyogra to
        // the state whose tooltip is the single line Command: Stay.
        player.interactOn(kyogra, InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.interactOn(kyogra, InteractionHand.MAIN_HAND);
        assertEquals(List.of("Command: Stay"), lookAt(player, kyogra));
    }
}
