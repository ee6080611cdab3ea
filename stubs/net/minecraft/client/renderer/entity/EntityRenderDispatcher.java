// Stand-in for Minecraft 1.21.11 (not the real game): makes the entity renderers and runs them over a level for one frame.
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

    /** The renderer for the entity's type, made on first use from the registered provider; null if none. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
            return provider == null ? null : provider.create(new EntityRendererProvider.Context(this));
        });
    }

    /**
     * One frame: for each entity of the level that has a renderer, createRenderState, extractRenderState and submit
     * with a fresh pose stack moved to its interpolated position plus getRenderOffset (the camera sits at the origin,
     * so recorded vertices are world positions). Returns all that was submitted.
     */
    @SuppressWarnings("unchecked")
    public RecordingSubmitNodeCollector renderFrame(ClientLevel level, float partialTick) {
        RecordingSubmitNodeCollector collector = new RecordingSubmitNodeCollector();
        CameraRenderState camera = new CameraRenderState();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) getRenderer(entity);
            if (renderer == null) continue;
            EntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(entity, state, partialTick);
            Vec3 offset = renderer.getRenderOffset(state);
            PoseStack poseStack = new PoseStack();
            poseStack.translate(state.x + offset.x, state.y + offset.y, state.z + offset.z);
            collector.beginEntity(entity);
            renderer.submit(state, poseStack, collector, camera);
            if (!poseStack.isEmpty()) throw new IllegalStateException("Pose stack not empty after " + entity);
        }
        return collector;
    }
}
