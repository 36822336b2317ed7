// Plain stand-in for GeckoLib's BakedGeoModel (software.bernie.geckolib.cache.object.BakedGeoModel).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A model as a list of top-level bones; getBone searches the whole tree by name.
 */
public class BakedGeoModel {
    private final List<GeoBone> topLevelBones;

    /**
     * Takes only the bone list, whereas GeckoLib's BakedGeoModel is a record that also holds model
     * properties and keeps the list it is given.
     */
    public BakedGeoModel(List<GeoBone> topLevelBones) {
        this.topLevelBones = new ArrayList<>(topLevelBones);
    }

    public List<GeoBone> topLevelBones() {
        return topLevelBones;
    }

    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : topLevelBones) {
            Optional<GeoBone> found = search(bone, name);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
    }

    private static Optional<GeoBone> search(GeoBone bone, String name) {
        if (bone.getName().equals(name)) {
            return Optional.of(bone);
        }
        for (GeoBone child : bone.getChildBones()) {
            Optional<GeoBone> found = search(child, name);
            if (found.isPresent()) {
                return found;
            }
        }
        return Optional.empty();
    }
}
