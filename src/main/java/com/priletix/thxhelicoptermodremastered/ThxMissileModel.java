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
 * Missile model: a longer body than the rocket's, nose and crossed tail fins, 5 x 5 x 24 units around the origin.
 */
public class ThxMissileModel extends EntityModel<ThxMissileRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "thx_missile"), "main");

	public ThxMissileModel(ModelPart root) {
		// Nothing is animated, so no part is kept; the renderer turns the whole model.
		super(root, RenderTypes::entityCutout);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// As with the rocket, -Z leads: the nose sits at z = -12..-9 and the fins at the tail, up to z = +12.
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -9.0F, 3.0F, 3.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		partdefinition.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(0, 24).addBox(-1.0F, -1.0F, -12.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// One flat horizontal fin and one flat vertical fin, each 5 units across and 4 long.
		partdefinition.addOrReplaceChild("fins", CubeListBuilder.create().texOffs(12, 24).addBox(-2.5F, 0.0F, 8.0F, 5.0F, 0.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(48, 0).addBox(0.0F, -2.5F, 8.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// Texture size 64×32 must match missile.png.
		return LayerDefinition.create(meshdefinition, 64, 32);
	}
}
