// Minecraft 1.21.11 stand-in: makes the entity renderers and runs them over a level for one frame.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
	public Entity crosshairPickEntity;
	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

	/** Made on first use from the provider registered for the entity's type; null if none. */
	public EntityRenderer<?, ?> getRenderer(Entity entity) {
		return renderers.computeIfAbsent(entity.getType(), type -> {
			EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
			return provider == null ? null : provider.create(new EntityRendererProvider.Context(this));
		});
	}

	/**
	 * One frame: each entity that has a renderer is extracted and submitted with a fresh pose stack moved to its
	 * interpolated position plus getRenderOffset (camera at the origin, so vertices are world positions).
	 */
	@SuppressWarnings("unchecked")
	public RecordingSubmitNodeCollector renderFrame(ClientLevel level, float partialTick) {
		RecordingSubmitNodeCollector collector = new RecordingSubmitNodeCollector();
		for (Entity entity : level.entitiesForRendering()) {
			EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) getRenderer(entity);
			if (renderer == null) continue;
			EntityRenderState state = renderer.createRenderState();
			renderer.extractRenderState(entity, state, partialTick);
			Vec3 offset = renderer.getRenderOffset(state);
			PoseStack poseStack = new PoseStack();
			poseStack.translate(state.x + offset.x, state.y + offset.y, state.z + offset.z);
			collector.beginEntity(entity);
			renderer.submit(state, poseStack, collector, new CameraRenderState());
			if (!poseStack.isEmpty()) throw new IllegalStateException("Pose stack not empty after " + entity);
		}
		return collector;
	}
}
