// Minecraft 1.21.11 stand-in: extracts an entity's render state and submits it (the base submits only the name tag).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected final EntityRenderDispatcher entityRenderDispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		entityRenderDispatcher = context.getEntityRenderDispatcher();
	}

	public abstract S createRenderState();

	public void extractRenderState(T entity, S state, float partialTick) {
		state.x = Mth.lerp((double) partialTick, entity.xo, entity.getX());
		state.y = Mth.lerp((double) partialTick, entity.yo, entity.getY());
		state.z = Mth.lerp((double) partialTick, entity.zo, entity.getZ());
		state.nameTag = shouldShowName(entity, entityRenderDispatcher.distanceToSqr(entity)) ? entity.getName() : null;
	}

	/** By default a custom name is shown while the entity is under the crosshair. */
	protected boolean shouldShowName(T entity, double distanceToCameraSq) {
		return entity.hasCustomName() && entity == entityRenderDispatcher.crosshairPickEntity;
	}

	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		if (state.nameTag != null)
			collector.submitNameTag(poseStack, state.nameTag);
	}

	/** Added by the dispatcher to the entity position before submit. */
	public Vec3 getRenderOffset(S state) { return Vec3.ZERO; }
}
