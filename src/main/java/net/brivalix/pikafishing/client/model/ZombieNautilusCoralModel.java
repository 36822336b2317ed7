package net.brivalix.pikafishing.client.model;

import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Nautilus mesh of the warm zombie variant: the adult nautilus with coral growing on its shell.
 * The coral hangs under the shell part, so it moves with the shell and needs no part of its own
 * here.
 */
public class ZombieNautilusCoralModel extends NautilusModel<ZombieNautilusEntity> {

	public ZombieNautilusCoralModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = createAdultMesh(CubeDeformation.NONE);
		PartDefinition shell = meshdefinition.getRoot().getChild("nautilus").getChild("shell");

		// Coordinates are in the shell's frame: its box spans x -4..4, y -12..0 and z 0..10. The
		// texture regions (36, 0), (48, 0) and (36, 7) lie outside the adult layout.
		PartDefinition coral = shell.addOrReplaceChild("coral", CubeListBuilder.create(), PartPose.ZERO);

		// A coral stalk on top of the shell, tilted outward.
		coral.addOrReplaceChild("coral_top", CubeListBuilder.create().texOffs(36, 0).addBox(-1.5F, -4.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, -12.0F, 5.0F, 0.0F, 0.0F, 0.2F));

		// A smaller stalk near the front of the top, tilted the other way.
		coral.addOrReplaceChild("coral_small", CubeListBuilder.create().texOffs(48, 0).addBox(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5F, -12.0F, 2.0F, 0.0F, 0.0F, -0.3F));

		// A flat fan coral standing out from the left side, leaned 22.5° away from the shell.
		coral.addOrReplaceChild("coral_fan", CubeListBuilder.create().texOffs(36, 7).addBox(0.0F, -4.0F, -2.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -6.0F, 6.0F, 0.0F, 0.0F, 0.3927F));

		// Same 64x64 sheet as the adult nautilus, so the adult regions keep their places.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}
}
