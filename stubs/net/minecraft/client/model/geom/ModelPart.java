// Minecraft 1.21.11 stand-in: a posable model part with boxes and named children (baked from a LayerDefinition).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
	/** Pivot in model units (1/16 block) and rotation in radians. */
	public float x, y, z, xRot, yRot, zRot;
	private final PartPose initialPose;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
		this.cubes = List.copyOf(cubes);
		this.children = children;
		this.initialPose = pose;
		resetPose();
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null)
			throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public List<Cube> getCubes() { return cubes; }

	/** Back to the baked pose, children too. */
	public void resetPose() {
		x = initialPose.x();
		y = initialPose.y();
		z = initialPose.z();
		xRot = initialPose.xRot();
		yRot = initialPose.yRot();
		zRot = initialPose.zRot();
		children.values().forEach(ModelPart::resetPose);
	}

	/** One box: texture offset in texels, corner and size in model units, grown by the deformation. */
	public record Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
	}
}
