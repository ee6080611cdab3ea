/*
 * Entity model for the helicopter, built from a mesh of four named parts on a 128×128 texture.
 * createBodyLayer defines the geometry, and the constructor then fetches each part by the same
 * name. On each frame setupAnim copies the rotor and cyclic-stick angles from PrileTixRenderState,
 * converting them from degrees to radians. The fuselage part is never animated.
 */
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

public class thx_helicopter extends EntityModel<PrileTixRenderState> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "thx_helicopter"), "main");
	/**
	 * The four fields are kept so setupAnim can rotate parts directly; each must match a name
	 * added in createBodyLayer, or the getChild lookup in the constructor fails.
	 */
	private final ModelPart Main_Rotor;
	private final ModelPart Tail_Rotor;
	private final ModelPart Cyclic_Control;
	private final ModelPart bb_main;

	public thx_helicopter(ModelPart root) {
		// entityCutout gives the model a render type that discards fully transparent texels.
		super(root, RenderTypes::entityCutout);
		this.Main_Rotor = root.getChild("Main_Rotor");
		this.Tail_Rotor = root.getChild("Tail_Rotor");
		this.Cyclic_Control = root.getChild("Cyclic_Control");
		this.bb_main = root.getChild("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// A 2×2×2 hub plus two crossing blades 42 units long, each with zero height, so they
		// render as flat planes. The pose puts the pivot at (0, 9, -2) and turns it half a turn
		// (3.1416 rad) about Y.
		partdefinition.addOrReplaceChild("Main_Rotor", CubeListBuilder.create().texOffs(42, 70).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-1.0F, 0.0F, -21.0F, 2.0F, 0.0F, 42.0F, new CubeDeformation(0.0F))
		.texOffs(0, 42).addBox(-21.0F, 0.0F, -1.0F, 42.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 9.0F, -2.0F, 0.0F, 3.1416F, 0.0F));

		// A hub plus two zero-width blades, 12 units long, lying in the Y and Z directions, so
		// spinning about X sweeps them as a disc. The pivot is at (-2, 18, 18) with a half turn
		// about X.
		partdefinition.addOrReplaceChild("Tail_Rotor", CubeListBuilder.create().texOffs(34, 70).addBox(-1.0F, -1.0009F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(30, 80).addBox(0.0F, -6.0009F, -1.0F, 0.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(88, 0).addBox(0.0F, -1.0009F, -6.0F, 0.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 18.0F, 18.0F, 3.1416F, 0.0F, 0.0F));

		// A single 1×4×1 stick with its pivot at (0, 24, -6). setupAnim tilts it about that pivot
		// on X and Z.
		partdefinition.addOrReplaceChild("Cyclic_Control", CubeListBuilder.create().texOffs(2, 1).addBox(-1.0F, -3.0F, 0.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, -6.0F));

		// All fixed fuselage boxes are in one part offset to y = 24; none of them is animated.
		partdefinition.addOrReplaceChild("bb_main", CubeListBuilder.create()
		.texOffs(0, 44).addBox(-6.0F, 0.0F, -11.0F, 12.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(88, 32).addBox(-6.0F, -3.0F, 3.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(34, 77).addBox(-6.0F, -3.0F, -11.0F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(64, 77).addBox(5.0F, -3.0F, -11.0F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(88, 58).addBox(-1.0F, -14.0F, 5.0F, 2.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(34, 61).addBox(-1.0F, -14.0F, -3.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(0, 80).addBox(-1.0F, -7.0F, 6.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(88, 18).addBox(-6.0F, -10.0F, -11.0F, 12.0F, 7.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(88, 36).addBox(-6.0F, -3.0F, -12.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(54, 58).addBox(-7.0F, -3.0F, -12.0F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(0, 61).addBox(6.0F, -3.0F, -12.0F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F))
		.texOffs(88, 14).addBox(-7.0F, -3.0F, 4.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(61, 22).addBox(-3.0F, -1.0F, -3.0F, 6.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(52, 29).addBox(-3.0F, -4.0F, 2.0F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(88, 40).addBox(-5.0F, -3.0F, -11.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
		PartPose.offset(0.0F, 24.0F, 0.0F));


		// Texture width and height; every texOffs above must fit inside this 128×128 sheet.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(PrileTixRenderState state) {
		// Assigning yRot replaces the half turn set in the pose rather than adding to it. For
		// example, mainRotorAngle 90 gives 90·π/180 ≈ 1.571 rad.
		this.Main_Rotor.yRot = (float) Math.toRadians(state.mainRotorAngle);
		// The tail rotor spins about X, matching the plane of its blades; like the main rotor,
		// this value overwrites the pose's X rotation.
		this.Tail_Rotor.xRot = (float) Math.toRadians(state.tailRotorAngle);
		// Pitch is negated and roll is not, so cyclicPitch 10 gives xRot ≈ -0.175 rad while
		// cyclicRoll 10 gives zRot ≈ +0.175 rad.
		this.Cyclic_Control.xRot = (float) Math.toRadians(-state.cyclicPitch);
		this.Cyclic_Control.zRot = (float) Math.toRadians(state.cyclicRoll);
	}
}
