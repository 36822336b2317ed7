/*
 * Renders the nautilus mob, choosing between an adult and a baby model, texture and shadow size
 * for each entity as it is drawn, with saddle and armor layers on top. The constructor bakes both
 * models from the layer locations declared here, keeping the adult one as the base model. render
 * swaps the shared model field and shadow radius before handing off to the standard mob rendering.
 * getTextureLocation makes the matching texture choice from the same isBaby test, so model and
 * texture stay paired.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.client.model.NautilusModel;
import net.brivalix.pikafishing.client.renderer.layer.NautilusArmorLayer;
import net.brivalix.pikafishing.client.renderer.layer.NautilusSaddleLayer;
import net.brivalix.pikafishing.entity.fish.water.NautilusEntity;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NautilusRenderer extends MobRenderer<NautilusEntity, NautilusModel<NautilusEntity>> {

    /**
     * All four nautilus layer locations share one model id and differ only in layer name, so each
     * one bakes a separate part set for the same creature.
     */
    public static final ModelLayerLocation ADULT_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus"), "adult");
    public static final ModelLayerLocation BABY_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus"), "baby");
    public static final ModelLayerLocation SADDLE_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus"), "saddle");
    public static final ModelLayerLocation ARMOR_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "nautilus"), "armor");
    public static final ModelLayerLocation ZOMBIE_CORAL_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "zombie_nautilus"), "coral");

    private static final ResourceLocation ADULT_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/nautilus/nautilus.png");
    private static final ResourceLocation BABY_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/nautilus/nautilus_baby.png");
    public static final ResourceLocation SADDLE_TEXTURE = ResourceLocation.fromNamespaceAndPath("pikafishing",
            "textures/entity/nautilus/nautilus_saddle.png");

    private final NautilusModel<NautilusEntity> adultModel;
    private final NautilusModel<NautilusEntity> babyModel;

    @SuppressWarnings("unchecked")
    public NautilusRenderer(EntityRendererProvider.Context context) {
        super(context, new NautilusModel<>(context.bakeLayer(ADULT_LAYER)), 0.7F);
        // getModel returns the model just passed to super, which is the adult model; keeping a
        // typed reference lets render switch back to it after drawing a baby.
        this.adultModel = (NautilusModel<NautilusEntity>) this.getModel();
        this.babyModel = new NautilusModel<>(context.bakeLayer(BABY_LAYER));

        // Layers are drawn after the body in the order they are added, so the saddle goes on
        // before the armor.
        this.addLayer(new NautilusSaddleLayer<>(this, context));
        this.addLayer(new NautilusArmorLayer<>(this, context));
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull NautilusEntity entity) {
        return entity.isBaby() ? BABY_TEXTURE : ADULT_TEXTURE;
    }

    @Override
    public void render(@Nonnull NautilusEntity entity, float entityYaw, float partialTicks,
                       @Nonnull PoseStack poseStack, @Nonnull MultiBufferSource buffer, int packedLight) {
        // The model field belongs to this one renderer instance and is shared by every nautilus it
        // draws, so it has to be set on every call; without the reset, a baby drawn first would
        // leave the baby model in place for the next adult.
        this.model = entity.isBaby() ? this.babyModel : this.adultModel;
        // Babies get half the adult shadow, 0.35 against 0.7, which also matches the radius given
        // to the constructor.
        this.shadowRadius = entity.isBaby() ? 0.35F : 0.7F;
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

}
