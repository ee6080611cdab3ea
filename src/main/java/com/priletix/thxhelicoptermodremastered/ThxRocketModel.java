package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Rocket model: body, nose and crossed tail fins, 5 x 5 x 18 units around the origin.
 */
public class ThxRocketModel extends EntityModel<ThxRocketRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "thx_rocket"), "main");

	public ThxRocketModel(ModelPart root) {
		// Nothing is animated, so no part is kept; the renderer turns the whole model.
		super(root, RenderTypes::entityCutout);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The renderer turns the heading by yaw + 180 about Y, so the model's -Z end leads: the nose sits at
		// z = -9..-7 and the fins at the tail, up to z = +9.
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -7.0F, 3.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		partdefinition.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(0, 19).addBox(-1.0F, -1.0F, -9.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// One flat horizontal fin and one flat vertical fin, each 5 units across and 4 long.
		partdefinition.addOrReplaceChild("fins", CubeListBuilder.create().texOffs(10, 19).addBox(-2.5F, 0.0F, 5.0F, 5.0F, 0.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(30, 19).addBox(0.0F, -2.5F, 5.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// Texture size 64×32 must match rocket.png.
		return LayerDefinition.create(meshdefinition, 64, 32);
	}
}
