// Plain stand-in for GeckoLib's AutoGlowingGeoLayer (software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer).
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

/**
 * The glowing-texture layer; draws nothing.
 */
public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }
}
