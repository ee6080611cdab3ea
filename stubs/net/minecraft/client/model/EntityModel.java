// Minecraft 1.21.11 stand-in: a part tree posed from a render state.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public abstract class EntityModel<S extends EntityRenderState> {
	protected final ModelPart root;
	private final Function<Identifier, RenderType> renderType;

	protected EntityModel(ModelPart root, Function<Identifier, RenderType> renderType) {
		this.root = root;
		this.renderType = renderType;
	}

	public ModelPart root() { return root; }

	public RenderType renderType(Identifier texture) { return renderType.apply(texture); }

	/** Puts every part back to its baked pose; subclasses then pose the parts from the state. */
	public void setupAnim(S state) { root.resetPose(); }
}
