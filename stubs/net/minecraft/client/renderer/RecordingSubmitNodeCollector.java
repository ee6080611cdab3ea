// Minecraft 1.21.11 stand-in: a collector that records each submission with a copy of its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Nothing is drawn: each submission is only recorded, with a copy of the current pose and the
 * entity given to beginEntity, unlike Minecraft's collector, which queues it for rendering.
 */
public class RecordingSubmitNodeCollector implements SubmitNodeCollector {
	public record ModelSubmit(Entity entity, EntityModel<?> model, Matrix4f pose, Identifier texture) {
	}

	/** The vertices are positions after the pose; overlays holds each vertex's overlay coordinates. */
	public record GeometrySubmit(Entity entity, Matrix4f pose, RenderType renderType, List<Vector3f> vertices, List<Integer> overlays) {
	}

	public record NameTagSubmit(Entity entity, Matrix4f pose, Component text) {
	}

	public final List<ModelSubmit> models = new ArrayList<>();
	public final List<GeometrySubmit> geometries = new ArrayList<>();
	public final List<NameTagSubmit> nameTags = new ArrayList<>();
	private Entity current;

	/** Tags the following submissions with the entity being rendered. */
	public void beginEntity(Entity entity) { current = entity; }

	@Override
	public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
			Identifier texture, int light, int overlay, int outlineColor) {
		model.setupAnim(state);
		models.add(new ModelSubmit(current, model, new Matrix4f(poseStack.last().pose()), texture));
	}

	@Override
	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		List<Vector3f> vertices = new ArrayList<>();
		List<Integer> overlays = new ArrayList<>();
		// Colour, UV, light and normals are discarded; only transformed positions and overlays are
		// kept.
		renderer.render(poseStack.last().copy(), new VertexConsumer() {
			public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
				vertices.add(pose.transformPosition(x, y, z, new Vector3f()));
				return this;
			}

			public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
			public VertexConsumer setUv(float u, float v) { return this; }
			public VertexConsumer setOverlay(int overlay) {
				overlays.add(overlay);
				return this;
			}
			public VertexConsumer setLight(int light) { return this; }
			public VertexConsumer setNormal(float x, float y, float z) { return this; }
		});
		geometries.add(new GeometrySubmit(current, new Matrix4f(poseStack.last().pose()), renderType, vertices, overlays));
	}

	@Override
	public void submitNameTag(PoseStack poseStack, Component text) {
		nameTags.add(new NameTagSubmit(current, new Matrix4f(poseStack.last().pose()), text));
	}
}
