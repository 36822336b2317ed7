/*
 * Tests storage bags through inventory clicks, direct provider calls, a selection packet and
 * dropped item entities. The host runs the client side, so the local player named "Player" can
 * send the selection packet the way a real client would. Provider calls show the rules on their
 * own: a weight limit of 1536, topping up a matching entry before opening a new one, a cap of
 * MAX_ENTRIES entries, refusing containers, and sanitizing bags whose data breaks those limits.
 * The click tests then show the same rules applied through the menu, including trimming an
 * overweight bag on the next click.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.entity.misc.EverlastingStorageBagItemEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.bag.AbstractStorageBagItem;
import net.brivalix.pikafishing.item.bag.StorageBagProvider;
import net.brivalix.pikafishing.network.StorageBagSelectPacket;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Storage bags filled and emptied by clicks in the inventory, selection packet, void bag. */
class StorageBagTest {
    /** Menu slots of the player's own inventory menu for inventory indices 0..2 (hotbar). */
    private static final int BAG = 36;
    /**
     * Inventory slot 1; OTHER + 1 (38) is inventory slot 2.
     */
    private static final int OTHER = 37;

    private static MinecraftServer server;
    private static int players;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.CLIENT);
    }

    private static ServerPlayer fresh() {
        return PikafishingHost.join("bagger" + players++);
    }

    /**
     * The bag item hands out the provider that reads and writes its contents.
     */
    private static StorageBagProvider provider() {
        return ((AbstractStorageBagItem) ModItems.get("storage_bag")).getStorageBagProvider();
    }

    /**
     * Button 1: a right click, used to insert into or take out of the bag.
     */
    private static void rightClick(ServerPlayer player, int slot) {
        player.containerMenu.clicked(slot, 1, ClickType.PICKUP, player);
    }

    /**
     * Button 0: a left click, which picks up or puts down a whole stack.
     */
    private static void leftClick(ServerPlayer player, int slot) {
        player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void insertSelectAndExtractByClicksInTheInventory() {
        // The local player of single player: its client sends the selection packet.
        ServerPlayer player = server.getPlayerList().getPlayerByName("Player");
        // Cleared because the local player is shared with other tests.
        player.getInventory().clearContent();
        player.getInventory().setItem(0, new ItemStack(ModItems.get("storage_bag")));
        player.getInventory().setItem(1, new ItemStack(Items.COBBLESTONE, 40));
        player.getInventory().setItem(2, new ItemStack(Items.BUCKET, 10));

        // Cobblestone carried and right-clicked onto the bag; then the bag carried onto the buckets.
        leftClick(player, OTHER);
        // The bag takes all 40 cobblestone from the cursor.
        rightClick(player, BAG);
        // The bag itself is lifted onto the cursor.
        leftClick(player, BAG);
        // Right-clicking the carried bag onto the bucket slot pulls the buckets into it.
        rightClick(player, OTHER + 1);
        // Puts the bag back into slot 0, leaving the cursor empty.
        leftClick(player, BAG);

        ItemStack bag = player.getInventory().getItem(0);
        assertTrue(player.containerMenu.getCarried().isEmpty());
        assertTrue(player.getInventory().getItem(2).isEmpty());
        assertEquals(2, provider().getContents(bag).size());
        // 40 cobblestone at weight 1 each plus 10 buckets at 4 each: 40 + 40 = 80.
        assertEquals(40 + 10 * 4, provider().getWeight(bag));

        // Sent as the client would. After it, the next empty-cursor right click takes out the
        // buckets rather than the cobblestone.
        PacketDistributor.sendToServer(new StorageBagSelectPacket(player.containerMenu.containerId, BAG, 0, 1, 0L));
        rightClick(player, BAG);

        assertTrue(ItemStack.matches(new ItemStack(Items.BUCKET, 10), player.containerMenu.getCarried()));
        // 80 − 40 = 40: only the cobblestone is left.
        assertEquals(40, provider().getWeight(bag));
        // Empties the cursor so the shared player does not carry buckets into other tests.
        player.containerMenu.setCarried(ItemStack.EMPTY);
    }

    @Test
    void insertTakesWhatFitsByWeightAndTopsUpBeforeNewEntries() {
        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        // 1530 of 1536: one bucket (weight 4) fits, the rest stays in the incoming stack.
        provider().insert(bag, new ItemStack(Items.COBBLESTONE, 1530));
        ItemStack buckets = new ItemStack(Items.BUCKET, 3);
        // 1536 − 1530 = 6 of room: one bucket (4) fits, a second would need 8.
        assertEquals(1, provider().insert(bag, buckets));
        assertEquals(2, buckets.getCount());
        // 1530 + 4 = 1534.
        assertEquals(1534, provider().getWeight(bag));

        // 1530 = 23 full stacks + 58: 6 more cobblestone top up the last entry instead of opening one.
        ItemStack topped = new ItemStack(ModItems.get("storage_bag"));
        provider().insert(topped, new ItemStack(Items.COBBLESTONE, 1530));
        provider().insert(topped, new ItemStack(Items.COBBLESTONE, 6));
        // Still 24 entries: 23 full stacks plus the topped-up last one.
        assertEquals(24, provider().getContents(topped).size());
        // The last entry went from 58 to 64.
        assertEquals(64, provider().getContents(topped).get(23).getCount());
    }

    @Test
    void sixtyFourEntriesTakeOnlyToppingUp() {
        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        // Each entry gets its own name, so no two entries match and each one takes a new slot.
        for (int i = 0; i < StorageBagProvider.MAX_ENTRIES; i++) {
            ItemStack named = new ItemStack(Items.COBBLESTONE);
            named.set(DataComponents.CUSTOM_NAME, Component.literal("n" + i));
            provider().insert(bag, named);
        }
        // A plain cobblestone matches no named entry and would need a 65th entry, so none is
        // taken.
        assertEquals(0, provider().insert(bag, new ItemStack(Items.COBBLESTONE)));
        ItemStack match = new ItemStack(Items.COBBLESTONE, 5);
        match.set(DataComponents.CUSTOM_NAME, Component.literal("n7"));
        // This stack matches entry n7, so all 5 go in by topping up even though the bag is full of
        // entries.
        assertEquals(5, provider().insert(bag, match));
        // Entry 7 holds 1 + 5 = 6.
        assertEquals(6, provider().getContents(bag).get(7).getCount());
    }

    @Test
    void aBagOfMoreThanSixtyFourEntriesHandsTheRestBack() {
        List<ItemStack> contents = new ArrayList<>();
        for (int i = 0; i < StorageBagProvider.MAX_ENTRIES + 6; i++) {
            ItemStack named = new ItemStack(Items.COBBLESTONE);
            named.set(DataComponents.CUSTOM_NAME, Component.literal("n" + i));
            contents.add(named);
        }
        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        // Writes 70 entries straight into the container, skipping insert and its cap.
        bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));

        // Sanitizing hands back the 6 entries past the cap.
        assertEquals(6, provider().sanitizeIfNeeded(bag).overflow().size());
        assertEquals(StorageBagProvider.MAX_ENTRIES, provider().getContents(bag).size());
        // A second call finds nothing left to change.
        assertFalse(provider().sanitizeIfNeeded(bag).changed());
    }

    @Test
    void refusesContainersAndCleansUpAnOverweightBagOnTheNextClick() {
        ServerPlayer player = fresh();
        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        ItemStack crate = new ItemStack(ModItems.get("fish_crate"));
        // A fish crate is refused.
        assertEquals(0, provider().insert(bag, crate));
        // A void storage bag is refused too.
        assertEquals(0, provider().insert(bag, new ItemStack(ModItems.get("void_storage_bag"))));
        assertEquals(1, crate.getCount());

        // 25 full stacks (1600) in a bag of 1536: the click keeps 1536 and hands 64 back.
        List<ItemStack> contents = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            contents.add(new ItemStack(Items.COBBLESTONE, 64));
        }
        // The 25 stacks are written in directly, bypassing the weight limit.
        bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
        player.getInventory().setItem(0, bag);
        player.getInventory().setItem(1, crate);
        // Picks the crate up, which empties slot 1.
        leftClick(player, OTHER);
        // The crate is refused and stays on the cursor, but the click still trims the bag. The 64
        // cobblestone taken out land in the now empty slot 1.
        rightClick(player, BAG);

        AbstractContainerMenu menu = player.containerMenu;
        assertEquals(ModItems.get("fish_crate"), menu.getCarried().getItem());
        assertEquals(1536, provider().getWeight(player.getInventory().getItem(0)));
        assertEquals(64, player.getInventory().getItem(1).getCount());
        assertEquals(Items.COBBLESTONE, player.getInventory().getItem(1).getItem());
    }

    @Test
    void aThrownBagBurntInFireSpillsItsContents() {
        ServerPlayer player = fresh();
        ItemStack bag = new ItemStack(ModItems.get("storage_bag"));
        provider().insert(bag, new ItemStack(Items.COBBLESTONE, 10));
        // Returns the item entity that was created, so the test can damage it directly.
        ItemEntity dropped = player.drop(bag, false);
        // Fire damage destroys the dropped bag.
        dropped.hurt(player.serverLevel().damageSources().inFire(), 5.0F);

        assertTrue(dropped.isRemoved());
        // Exactly one loose stack of the 10 cobblestone remains, so the contents were spilled
        // once.
        assertEquals(1, player.serverLevel().getAllEntities().stream().filter(entity -> entity instanceof ItemEntity item
                && !item.isRemoved() && ItemStack.matches(item.getItem(), new ItemStack(Items.COBBLESTONE, 10))).count());
    }

    @Test
    void thrownVoidBagBecomesAnEverlastingItemEntity() {
        ServerPlayer player = fresh();
        ItemStack voidBag = new ItemStack(ModItems.get("void_storage_bag"));
        provider().insert(voidBag, new ItemStack(Items.COBBLESTONE, 10));
        player.getInventory().setItem(0, voidBag);
        // A THROW click with button 0 drops the void bag from slot 0.
        player.containerMenu.clicked(BAG, 0, ClickType.THROW, player);

        List<ItemEntity> dropped = player.serverLevel().getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity item && item.getItem().is(ModItems.get("void_storage_bag")))
                .map(ItemEntity.class::cast).toList();
        // Exactly one item entity holds a void bag.
        assertEquals(1, dropped.size());
        ItemEntity bag = dropped.getFirst();
        // The dropped entity is of the everlasting subclass, not a plain item entity.
        assertInstanceOf(EverlastingStorageBagItemEntity.class, bag);
        // The bag's contents came with it into the entity.
        assertEquals(10, provider().getWeight(bag.getItem()));
        // A plain item entity is gone after 6000 ticks; this one stays.
        for (int i = 0; i < 6001; i++) {
            // One tick past 6000.
            PikafishingHost.tick();
        }
        assertFalse(bag.isRemoved());
        // Discarded so it does not stay in the shared world for other tests.
        bag.discard();
    }
}
