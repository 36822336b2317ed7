package net.brivalix.pikafishing.client.renderer;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

/**
 * Draws a profession's outfit over adult villagers and zombie villagers with that profession. It
 * reuses the parent model with an overlay texture, one for each of the two body shapes:
 * textures/entity/villager/NAME.png and textures/entity/zombie_villager/NAME.png.
 */
public class VillagerOutfitLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private final Supplier<? extends VillagerProfession> profession;
    private final ResourceLocation villagerTexture;
    private final ResourceLocation zombieVillagerTexture;

    /**
     * The profession is resolved on each render, so the layer can be built before registration.
     */
    public VillagerOutfitLayer(RenderLayerParent<T, M> renderer, Supplier<? extends VillagerProfession> profession,
                               String name) {
        super(renderer);
        this.profession = profession;
        this.villagerTexture =
                ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/villager/" + name + ".png");
        this.zombieVillagerTexture =
                ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/entity/zombie_villager/" + name + ".png");
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The cheap type and profession check runs first, so every other entity returns before any
        // buffer is fetched.
        if (!this.hasProfession(entity)) {
            return;
        }
        if (entity.isInvisible()) {
            return;
        }

        // The parent model already carries this frame's pose, so the outfit moves with the body.
        // Cutout drops the transparent texels, and opaque white leaves the colors unchanged.
        ResourceLocation texture = entity instanceof ZombieVillager ? this.zombieVillagerTexture : this.villagerTexture;
        renderColoredCutoutModel(this.getParentModel(), texture, poseStack, buffer, packedLight, entity, 0xFFFFFFFF);
    }

    /**
     * True only for a non-baby Villager or ZombieVillager with this layer's profession. Any other
     * entity type gives false.
     */
    private boolean hasProfession(LivingEntity entity) {
        if (entity instanceof Villager villager) {
            return !villager.isBaby()
                    && villager.getVillagerData().getProfession() == this.profession.get();
        }
        if (entity instanceof ZombieVillager zombieVillager) {
            return !zombieVillager.isBaby()
                    && zombieVillager.getVillagerData().getProfession() == this.profession.get();
        }
        return false;
    }
}
