// Stand-in for Minecraft 1.21.11 (not the real game): a posable model part with boxes and named children.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    /** Pivot in model units (1/16 block) and rotation in radians. */
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final PartPose initialPose;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final int texWidth, texHeight;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose, int texWidth, int texHeight) {
        this.cubes = List.copyOf(cubes);
        this.children = children;
        this.initialPose = pose;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
        loadPose(pose);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Map<String, ModelPart> children() { return Map.copyOf(children); }

    public List<Cube> cubes() { return cubes; }

    public void loadPose(PartPose p) {
        x = p.x(); y = p.y(); z = p.z(); xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
    }

    public void resetPose() {
        loadPose(initialPose);
        children.values().forEach(ModelPart::resetPose);
    }

    /** A deep copy holding the current pose, to record what was drawn. */
    public ModelPart copy() {
        Map<String, ModelPart> copies = new LinkedHashMap<>();
        children.forEach((name, child) -> copies.put(name, child.copy()));
        ModelPart copy = new ModelPart(cubes, copies, new PartPose(x, y, z, xRot, yRot, zRot), texWidth, texHeight);
        copy.visible = visible;
        return copy;
    }

    /** Emits six quads per box (positions in blocks through the pose, box-mapped uv), then the children. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        Matrix4f m = poseStack.last().pose();
        for (Cube c : cubes) {
            float g = c.grow(), u = c.u(), v = c.v(), w = c.w(), h = c.h(), d = c.d();
            float[] lo = {c.x() - g, c.y() - g, c.z() - g}, hi = {c.x() + w + g, c.y() + h + g, c.z() + d + g};
            // Per face: corners (bit 1 = max x, 2 = max y, 4 = max z), then the uv rectangle in texels.
            float[][] faces = {
                {0, 1, 5, 4, u + d, v, u + d + w, v + d}, {2, 3, 7, 6, u + d + w, v, u + d + w + w, v + d},
                {4, 0, 2, 6, u, v + d, u + d, v + d + h}, {0, 1, 3, 2, u + d, v + d, u + d + w, v + d + h},
                {1, 5, 7, 3, u + d + w, v + d, u + d + w + d, v + d + h}, {5, 4, 6, 7, u + 2 * d + w, v + d, u + 2 * (d + w), v + d + h}};
            for (float[] f : faces) {
                for (int i = 0; i < 4; i++) {
                    int k = (int) f[i];
                    consumer.addVertex(m, ((k & 1) != 0 ? hi : lo)[0] / 16, ((k & 2) != 0 ? hi : lo)[1] / 16, ((k & 4) != 0 ? hi : lo)[2] / 16)
                        .setColor(255, 255, 255, 255).setUv(f[i == 1 || i == 2 ? 6 : 4] / texWidth, f[i >= 2 ? 7 : 5] / texHeight)
                        .setOverlay(overlay).setLight(light);
                }
            }
        }
        children.values().forEach(child -> child.render(poseStack, consumer, light, overlay));
        poseStack.popPose();
    }

    /** One box: texture offset in texels, corner and size in model units, grown by the deformation. */
    public record Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
    }
}
