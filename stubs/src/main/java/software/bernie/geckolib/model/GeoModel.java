// Plain stand-in for GeckoLib's GeoModel (software.bernie.geckolib.model.GeoModel).
package software.bernie.geckolib.model;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Names the geometry, texture and animation files of an animatable. No file is loaded: the baked
 * model is an empty bone list unless one is set.
 */
public class GeoModel<T extends GeoAnimatable> {
    private BakedGeoModel currentModel = new BakedGeoModel(List.of());

    public ResourceLocation getModelResource(T animatable) {
        return null;
    }

    public ResourceLocation getTextureResource(T animatable) {
        return null;
    }

    public ResourceLocation getAnimationResource(T animatable) {
        return null;
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return currentModel;
    }

    public void setBakedModel(BakedGeoModel model) {
        this.currentModel = model;
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel.getBone(name);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
        setCustomAnimations(animatable, instanceId, animationState);
    }
}
