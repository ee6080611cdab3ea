// Stand-in for Minecraft 1.21.11 (not the real game): where renderers submit what a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public interface SubmitNodeCollector {
    /** The collector poses the model from the state (setupAnim) when it draws it. */
    <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, Identifier texture,
            int light, int overlay, int outlineColor);

    void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

    /** Draws name above the pose's origin, offset by attachment. */
    void submitNameTag(PoseStack poseStack, Vec3 attachment, Component name, int light);

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
