// Minecraft 1.21.11 stand-in: turns, flips and scales a living entity's model and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
		extends EntityRenderer<T, S> {
	protected M model;

	/**
	 * The shadowRadius argument is ignored here, while the game stores it as the entity's shadow
	 * size.
	 */
	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
	}

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		state.bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
	}

	/** Model space has y down and its base line at y = 24 units, so the model is flipped and lowered 1.501 blocks. */
	@Override
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		setupRotations(state, poseStack, state.bodyRot, state.scale);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		scale(state, poseStack);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		collector.submitModel(model, state, poseStack, getTextureLocation(state), state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
		poseStack.popPose();
		super.submit(state, poseStack, collector, camera);
	}

	/**
	 * This only turns the model by body yaw, while the game's version also tips dying entities and
	 * handles sleeping and upside-down poses.
	 */
	protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
	}

	protected void scale(S state, PoseStack poseStack) {
	}

	public abstract Identifier getTextureLocation(S state);
}
