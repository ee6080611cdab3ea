// Minecraft 1.21.11 stand-in: collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
	private final List<ModelPart.Cube> cubes = new ArrayList<>();
	private int u, v;

	public static CubeListBuilder create() { return new CubeListBuilder(); }

	public CubeListBuilder texOffs(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
		cubes.add(new ModelPart.Cube(u, v, x, y, z, w, h, d, deformation.grow()));
		return this;
	}

	/**
	 * Returns the live list, which later addBox calls change; the game returns an immutable copy.
	 */
	public List<ModelPart.Cube> getCubes() { return cubes; }
}
