// Minecraft 1.21.11 stand-in: makes the entity renderers and runs them over a level for one frame.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
	/** The entity the local player looks at within reach in this frame, or null. */
	public Entity crosshairPickEntity;
	private Vec3 cameraPosition = Vec3.ZERO;
	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

	/** Made on first use from the provider registered for the entity's type; null if none. */
	public EntityRenderer<?, ?> getRenderer(Entity entity) {
		return renderers.computeIfAbsent(entity.getType(), type -> {
			EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
			return provider == null ? null : provider.create(new EntityRendererProvider.Context(this));
		});
	}

	public double distanceToSqr(Entity entity) { return entity.distanceToSqr(cameraPosition); }

	/** The nearest entity but the player whose box the look ray meets within entity reach (or holds the eye). */
	private static Entity pick(ClientLevel level, Player player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().scale(player.entityInteractionRange());
		EntityHitResult hit = ProjectileUtil.getEntityHitResult(level, eye, eye.add(look), player.getBoundingBox().expandTowards(look).inflate(1.0),
				entity -> entity != player && entity.isPickable(), 0.0);
		return hit == null ? null : hit.getEntity();
	}

	/**
	 * One frame: the camera and the crosshair pick are the local player's eyes; each entity that has a renderer is
	 * extracted and submitted with a fresh pose stack moved to its interpolated position plus getRenderOffset (drawn
	 * from the origin, so vertices are world positions).
	 */
	@SuppressWarnings("unchecked")
	public RecordingSubmitNodeCollector renderFrame(ClientLevel level, float partialTick) {
		RecordingSubmitNodeCollector collector = new RecordingSubmitNodeCollector();
		Player player = Minecraft.getInstance().player;
		cameraPosition = player.getEyePosition();
		crosshairPickEntity = pick(level, player);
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
