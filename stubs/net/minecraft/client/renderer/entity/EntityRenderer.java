// Stand-in for Minecraft 1.21.11 (not the real game): extracts an entity's render state and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.entityRenderDispatcher = context.getEntityRenderDispatcher(); }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = Mth.lerp((double) partialTick, entity.xo, entity.getX());
        state.y = Mth.lerp((double) partialTick, entity.yo, entity.getY());
        state.z = Mth.lerp((double) partialTick, entity.zo, entity.getZ());
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
        Entity viewer = Minecraft.getInstance().player;
        state.distanceToCameraSq = viewer == null ? 0.0D : new Vec3(entity.getX() - viewer.getX(), entity.getY() - viewer.getY(),
                entity.getZ() - viewer.getZ()).lengthSqr();
        state.nameTag = shouldShowName(entity, state.distanceToCameraSq) ? entity.getCustomName() : null;
        state.nameTagAttachment = new Vec3(0.0D, entity.getBbHeight() + 0.5D, 0.0D);
    }

    /** Submits only the name tag; subclasses submit their models first. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) { if (state.nameTag != null) collector.submitNameTag(poseStack, state.nameTagAttachment, state.nameTag, state.lightCoords); }

    /** Added by the dispatcher to the entity position before submit. */
    public Vec3 getRenderOffset(S state) { return Vec3.ZERO; }

    protected boolean shouldShowName(T entity, double distanceToCameraSq) { return entity.hasCustomName() && entity == entityRenderDispatcher.crosshairPickEntity && distanceToCameraSq < 4096.0D; }
}
