// Plain stand-in for GeckoLib's GeoBone (software.bernie.geckolib.cache.object.GeoBone).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A named bone with a parent, children, rotation, position, scale and hidden flag.
 */
public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX;
    private float rotY;
    private float rotZ;
    private float posX;
    private float posY;
    private float posZ;
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    private boolean hidden;
    private boolean childrenHidden;

    /**
     * Adds the new bone to the parent's child list, which GeckoLib's constructor does not do;
     * there, model baking fills the child lists.
     */
    public GeoBone(@Nullable GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    @Nullable
    public GeoBone getParent() {
        return parent;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }

    public void setRotX(float value) {
        rotX = value;
    }

    public void setRotY(float value) {
        rotY = value;
    }

    public void setRotZ(float value) {
        rotZ = value;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getPosZ() {
        return posZ;
    }

    public void setPosX(float value) {
        posX = value;
    }

    public void setPosY(float value) {
        posY = value;
    }

    public void setPosZ(float value) {
        posZ = value;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    public void setScaleZ(float value) {
        scaleZ = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Sets only this flag, whereas GeckoLib's setHidden also calls setChildrenHidden with the same
     * value.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidingChildren() {
        return childrenHidden;
    }

    public void setChildrenHidden(boolean hideChildren) {
        this.childrenHidden = hideChildren;
    }

    @Override
    public String toString() {
        return "GeoBone[" + name + "]";
    }
}
