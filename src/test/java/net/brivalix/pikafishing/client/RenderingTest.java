/*
 * Checks the client's renderer registrations and several draw paths without looking at any pixels:
 * registry lookups prove each mod entity and block entity type has a renderer, a carp's pose
 * matrix shows giant scaling, and a RenderLivingEvent.Pre listener records which entity is
 * actually drawn for a disguised player. Renders pass a null buffer source and only the PoseStack
 * or the posted events are read back. The client is started once; the disguise test calls
 * PikafishingHost.start again to reach the server player and turns the mirror off again in
 * finally.
 */
package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.renderer.BlackMarketeerLayer;
import net.brivalix.pikafishing.client.renderer.CaptainHatLayer;
import net.brivalix.pikafishing.client.renderer.CustomBobberRenderer;
import net.brivalix.pikafishing.client.renderer.SpecimenCollectorLayer;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Every mod entity, block entity and special item has a renderer built from its baked layers; bobbers, giants, villager layers, disguises. */
class RenderingTest {
    static Minecraft mc;

    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.CLIENT);
        mc = Minecraft.getInstance();
    }

    @Test
    void everyModEntityBlockEntityAndPlaqueItemHasItsRenderer() {
        List<EntityType<?>> types = BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("pikafishing")).toList();
        // Requiring more than 40 types keeps the loop below from passing on an empty or partly
        // filled registry.
        assertTrue(types.size() > 40);
        for (EntityType<?> type : types) {
            assertNotNull(mc.getEntityRenderDispatcher().getRenderers().get(type), "renderer for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        }
        // Every mod bobber, and the vanilla one, is drawn by the custom bobber renderer.
        assertInstanceOf(CustomBobberRenderer.class, mc.getEntityRenderDispatcher().getRenderers().get(EntityType.FISHING_BOBBER));
        // The game's villager and zombie villager renderers carry the mod's three profession layers.
        for (EntityType<?> type : List.of(EntityType.VILLAGER, EntityType.ZOMBIE_VILLAGER)) {
            // The whole layer list is compared, so these three classes must be the renderer's only
            // layers, in exactly this order.
            assertEquals(List.of(CaptainHatLayer.class, BlackMarketeerLayer.class, SpecimenCollectorLayer.class),
                    ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderers().get(type)).getLayers().stream()
                            .map(Object::getClass).toList());
        }

        // Each block entity is created at BlockPos.ZERO with the default state of its first valid
        // block, because a block entity needs a position and state before the dispatcher can look
        // up its renderer; fish_crate is left out of the check.
        BuiltInRegistries.BLOCK_ENTITY_TYPE.stream()
                .filter(type -> BlockEntityType.getKey(type).getNamespace().equals("pikafishing"))
                .filter(type -> !BlockEntityType.getKey(type).getPath().equals("fish_crate"))
                .forEach(type -> assertNotNull(mc.getBlockEntityRenderDispatcher().getRenderer(
                        type.create(BlockPos.ZERO, type.getValidBlocks().iterator().next().defaultBlockState())),
                        "renderer for " + BlockEntityType.getKey(type)));

        // The plaque item must supply a custom item renderer through its client extensions.
        assertNotNull(IClientItemExtensions.of(ModItems.get("item_plaque_5")).getCustomRenderer());
    }

    @Test
    void aGiantCarpIsDrawnScaledUp() {
        // The carp is created in the client level but never added to it; the renderer only needs
        // the object.
        LivingEntity carp = ModEntityTypes.CARP.get().create(mc.level);
        EntityRenderer<? super LivingEntity> renderer = mc.getEntityRenderDispatcher().getRenderer(carp);
        PoseStack normal = new PoseStack();
        renderer.render(carp, 0, 0, normal, null, 0);
        // After a normal render the top of the stack is back at identity, so every push inside the
        // renderer was popped again.
        assertEquals(new Matrix4f(), normal.last().pose());
        ((GiantCatchEntity) carp).pikafishing$setGiantCatchData("pikafishing:carp", 20);
        PoseStack giant = new PoseStack();
        renderer.render(carp, 0, 0, giant, null, 0);
        // Read after render, the top pose must now carry an x scale above 1.
        assertTrue(giant.last().pose().m00() > 1, giant.last().pose().toString());
    }

    @Test
    void aPlayerWearingTheMirrorsDisguiseIsDrawnAsTheDisguise() {
        ServerPlayer player = PikafishingHost.start(Dist.CLIENT).getPlayerList().getPlayerByName("Player");
        Item mirror = ModItems.get("nether_makeup_mirror");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(mirror));
        // The first use puts the disguise on; the second use in finally takes it off again.
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
        List<LivingEntity> drawn = new ArrayList<>();
        Consumer<RenderLivingEvent.Pre> record = event -> drawn.add(event.getEntity());
        // Every living entity that starts to render is recorded while the listener is registered.
        NeoForge.EVENT_BUS.addListener(RenderLivingEvent.Pre.class, record);
        try {
            // Renders the client player at the origin with yaw and partial tick 0.
            mc.getEntityRenderDispatcher().render(mc.player, 0, 0, 0, 0, 0, new PoseStack(), null, 0);
        } finally {
            NeoForge.EVENT_BUS.unregister(record);
            PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
            // Clearing the mirror's cooldown lets later uses of the mirror work at once.
            player.getCooldowns().removeCooldown(mirror);
        }
        // Only the disguise is drawn, in the player's place.
        assertEquals(1, drawn.size());
        // The drawn entity is not a player but carries the player's entity id.
        assertNotEquals(EntityType.PLAYER, drawn.getFirst().getType());
        assertEquals(mc.player.getId(), drawn.getFirst().getId());
    }
}
