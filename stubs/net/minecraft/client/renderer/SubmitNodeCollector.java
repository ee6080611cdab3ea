// Minecraft 1.21.11 stand-in: where renderers submit what a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public interface SubmitNodeCollector {
	/** The collector poses the model from the state (setupAnim) when it draws it. */
	<S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, Identifier texture,
			int light, int overlay, int outlineColor);

	void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

	void submitNameTag(PoseStack poseStack, Component text);

	@FunctionalInterface
	interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer consumer);
	}
}
