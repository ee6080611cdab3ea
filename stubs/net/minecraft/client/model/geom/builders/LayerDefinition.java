// Minecraft 1.21.11 stand-in: a mesh plus its texture size.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
	public static LayerDefinition create(MeshDefinition mesh, int texWidth, int texHeight) {
		return new LayerDefinition(mesh, texWidth, texHeight);
	}

	/**
	 * Baking ignores the texture size here, unlike Minecraft.
	 */
	public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
