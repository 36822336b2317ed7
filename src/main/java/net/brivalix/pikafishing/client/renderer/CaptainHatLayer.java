/*
 * Draws a captain hat on the head of adult villagers and adult zombie villagers whose profession
 * is the mod's CAPTAIN, and does nothing for any other entity. It can sit on any renderer whose
 * model exposes a head, because the hat is placed with that head part's own transform. That way it
 * follows head turns and nods without its own angle maths.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.model.CaptainHatModel;
import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;

/**
 * M must also be a HeadedModel, which is what lets render call getHead() on the parent model.
 */
public class CaptainHatLayer<T extends LivingEntity, M extends EntityModel<T> & HeadedModel> extends RenderLayer<T, M> {

    /**
     * A single texture is used for every captain hat.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/villager/captain_hat.png");
    /**
     * Baked once when the layer is created and reused on every frame.
     */
    private final CaptainHatModel model;

    public CaptainHatLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.model = new CaptainHatModel(modelSet.bakeLayer(CaptainHatModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The profession check runs first, so non-captains exit before the invisibility check or
        // any pose work.
        if (!isCaptain(entity)) {
            return;
        }
        // An invisible captain shows no hat.
        if (entity.isInvisible()) {
            return;
        }

        // The push/pop pair keeps the head transform from leaking into layers drawn after this
        // one.
        poseStack.pushPose();
        // Moves and rotates the pose into the head part's frame, so the hat model's coordinates
        // are relative to the head.
        this.getParentModel().getHead().translateAndRotate(poseStack);
        // Cutout with no back-face culling, so the hat's faces show from either side.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // Takes the entity's packed light, but uses NO_OVERLAY and opaque white, so the hat does
        // not take the hurt tint or any colour.
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
    }

    /**
     * Returns true only for a non-baby Villager or ZombieVillager whose profession is exactly
     * CAPTAIN. Any other entity type returns false.
     */
    private static boolean isCaptain(LivingEntity entity) {
        if (entity instanceof Villager villager) {
            // Babies are excluded even when their profession is CAPTAIN.
            return !villager.isBaby()
                    && villager.getVillagerData().getProfession() == ModVillagerProfessions.CAPTAIN.get();
        }
        if (entity instanceof ZombieVillager zombieVillager) {
            // The same test for zombie villagers, so a captain keeps the hat after turning into a
            // zombie villager.
            return !zombieVillager.isBaby()
                    && zombieVillager.getVillagerData().getProfession() == ModVillagerProfessions.CAPTAIN.get();
        }
        return false;
    }
}
