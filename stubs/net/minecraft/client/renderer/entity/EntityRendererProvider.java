// Minecraft 1.21.11 stand-in: makes a renderer from the render context.
package net.minecraft.client.renderer.entity;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	class Context {
		private final EntityRenderDispatcher dispatcher;

		public Context(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }

		public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }

		/** Bakes a fresh part tree from the layer definition registered for this location. */
		public ModelPart bakeLayer(ModelLayerLocation location) {
			Supplier<LayerDefinition> definition = EntityRenderers.LAYER_DEFINITIONS.get(location);
			if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
			return definition.get().bakeRoot();
		}
	}
}
