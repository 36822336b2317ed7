// Plain stand-in for Minecraft's ZombieVillagerModel (net.minecraft.client.model.ZombieVillagerModel).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ZombieVillagerModel<T extends LivingEntity> extends EntityModel<T> implements HeadedModel {
    private final ModelPart head;

    public ZombieVillagerModel(ModelPart root) {
        // Uses the root if no head child exists; Minecraft would throw.
        this.head = root.hasChild("head") ? root.getChild("head") : root;
    }

    @Override
    public ModelPart getHead() {
        return head;
    }
}
