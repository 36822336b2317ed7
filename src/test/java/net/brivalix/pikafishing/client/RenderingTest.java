package net.brivalix.pikafishing.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import host.PikafishingHost;
import net.brivalix.pikafishing.client.renderer.CustomBobberRenderer;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 34: every mod entity, block entity and special item has a renderer built from its baked layers; bobbers and giants. */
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
        assertTrue(types.size() > 40);
        for (EntityType<?> type : types) {
            assertNotNull(mc.getEntityRenderDispatcher().getRenderers().get(type), "renderer for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        }
        // Every mod bobber, and the vanilla one, is drawn by the custom bobber renderer.
        assertInstanceOf(CustomBobberRenderer.class, mc.getEntityRenderDispatcher().getRenderers().get(EntityType.FISHING_BOBBER));

        BuiltInRegistries.BLOCK_ENTITY_TYPE.stream()
                .filter(type -> BlockEntityType.getKey(type).getNamespace().equals("pikafishing"))
                .filter(type -> !BlockEntityType.getKey(type).getPath().equals("fish_crate"))
                .forEach(type -> assertNotNull(mc.getBlockEntityRenderDispatcher().getRenderer(
                        type.create(BlockPos.ZERO, type.getValidBlocks().iterator().next().defaultBlockState())),
                        "renderer for " + BlockEntityType.getKey(type)));

        assertNotNull(IClientItemExtensions.of(ModItems.get("item_plaque_5")).getCustomRenderer());
    }

    @Test
    void aGiantCatchIsDrawnScaledUp() {
        LivingEntity tuna = ModEntityTypes.TUNA.get().create(mc.level);
        EntityRenderer<?> renderer = mc.getEntityRenderDispatcher().getRenderer(tuna);
        PoseStack normal = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(tuna, (LivingEntityRenderer) renderer, 0, normal, null, 0));
        assertEquals(new Matrix4f(), normal.last().pose());
        ((GiantCatchEntity) tuna).pikafishing$setGiantCatchData("pikafishing:tuna", 150);
        PoseStack giant = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(tuna, (LivingEntityRenderer) renderer, 0, giant, null, 0));
        assertTrue(giant.last().pose().m00() > 1, giant.last().pose().toString());
    }
}
