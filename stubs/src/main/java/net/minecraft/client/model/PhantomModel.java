// Plain stand-in for Minecraft's PhantomModel (net.minecraft.client.model.PhantomModel).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Phantom;

public class PhantomModel<T extends Phantom> extends EntityModel<T> {
    private final ModelPart root;
    private final ModelPart leftWingBase;
    private final ModelPart leftWingTip;
    private final ModelPart rightWingBase;
    private final ModelPart rightWingTip;

    public PhantomModel(ModelPart root) {
        this.root = root;
        this.leftWingBase = find(root, "left_wing_base");
        this.leftWingTip = find(root, "left_wing_tip");
        this.rightWingBase = find(root, "right_wing_base");
        this.rightWingTip = find(root, "right_wing_tip");
    }

    /**
     * Searches the whole tree and gives an empty part when the name is missing, where Minecraft
     * fetches each wing by its fixed path and throws.
     */
    private static ModelPart find(ModelPart root, String name) {
        for (ModelPart part : root.getAllParts()) {
            if (part.hasChild(name)) {
                return part.getChild(name);
            }
        }
        return new ModelPart(java.util.List.of(), java.util.Map.of());
    }

    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
