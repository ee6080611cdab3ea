// Stand-in for Minecraft 1.21.11 (not the real game): a collector that records each submission and its vertices.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class RecordingSubmitNodeCollector implements SubmitNodeCollector {
    /** One vertex as written: position after the pose matrix, then its attributes. */
    public static final class Vertex {
        public float x, y, z, u, v;
        public int color, light, overlay;
    }

    /** posedRoot is a copy of the model's parts as setupAnim left them; vertices are their boxes. */
    public record ModelSubmit(Entity entity, EntityModel<?> model, EntityRenderState state, Matrix4f pose, Identifier texture,
            int light, int overlay, int outlineColor, ModelPart posedRoot, List<Vertex> vertices) {
    }

    public record GeometrySubmit(Entity entity, Matrix4f pose, RenderType renderType, List<Vertex> vertices) {
    }

    public record NameTagSubmit(Entity entity, Matrix4f pose, Vec3 attachment, Component name) {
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
        Matrix4f pose = new Matrix4f(poseStack.last().pose());
        PoseStack drawStack = new PoseStack();
        drawStack.mulPose(pose);
        List<Vertex> vertices = new ArrayList<>();
        model.root().render(drawStack, new Writer(vertices), light, overlay);
        models.add(new ModelSubmit(current, model, state, pose, texture, light, overlay, outlineColor, model.root().copy(), vertices));
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vertex> vertices = new ArrayList<>();
        renderer.render(poseStack.last().copy(), new Writer(vertices));
        geometries.add(new GeometrySubmit(current, new Matrix4f(poseStack.last().pose()), renderType, vertices));
    }

    @Override
    public void submitNameTag(PoseStack poseStack, Vec3 attachment, Component name, int light) { nameTags.add(new NameTagSubmit(current, new Matrix4f(poseStack.last().pose()), attachment, name)); }

    private record Writer(List<Vertex> out) implements VertexConsumer {
        private Vertex last() { return out.get(out.size() - 1); }

        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            out.add(vertex);
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) { last().color = a << 24 | r << 16 | g << 8 | b; return this; }
        public VertexConsumer setUv(float u, float v) { last().u = u; last().v = v; return this; }
        public VertexConsumer setOverlay(int overlay) { last().overlay = overlay; return this; }
        public VertexConsumer setLight(int light) { last().light = light; return this; }
        public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
