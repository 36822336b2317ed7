package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.brivalix.pikafishing.init.ModVillagerProfessions;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;

/**
 * Draws the specimen collector's outfit over adult villagers and zombie villagers with the
 * specimen collector profession. It reuses the parent model with an overlay texture, one for each
 * of the two body shapes.
 */
public class SpecimenCollectorLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation VILLAGER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/villager/specimen_collector.png");
    private static final ResourceLocation ZOMBIE_VILLAGER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/zombie_villager/specimen_collector.png");

    public SpecimenCollectorLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The cheap type and profession check runs first, so every other entity returns before any
        // buffer is fetched.
        if (!isSpecimenCollector(entity)) {
            return;
        }
        if (entity.isInvisible()) {
            return;
        }

        // The parent model already carries this frame's pose, so the outfit moves with the body.
        // Cutout drops the transparent texels, and opaque white leaves the colors unchanged.
        ResourceLocation texture = entity instanceof ZombieVillager ? ZOMBIE_VILLAGER_TEXTURE : VILLAGER_TEXTURE;
        renderColoredCutoutModel(this.getParentModel(), texture, poseStack, buffer, packedLight, entity, 0xFFFFFFFF);
    }

    /**
     * True only for a non-baby Villager or ZombieVillager whose profession is
     * SPECIMEN_COLLECTOR. Any other entity type gives false.
     */
    private static boolean isSpecimenCollector(LivingEntity entity) {
        if (entity instanceof Villager villager) {
            return !villager.isBaby()
                    && villager.getVillagerData().getProfession() == ModVillagerProfessions.SPECIMEN_COLLECTOR.get();
        }
        if (entity instanceof ZombieVillager zombieVillager) {
            return !zombieVillager.isBaby()
                    && zombieVillager.getVillagerData().getProfession() == ModVillagerProfessions.SPECIMEN_COLLECTOR.get();
        }
        return false;
    }
}
