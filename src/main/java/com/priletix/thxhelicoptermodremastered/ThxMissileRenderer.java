/*
 * Draws the missile projectile so it points along its flight path. Each frame, extractRenderState
 * runs first and turns the entity's current velocity into yaw and pitch angles stored on the
 * render state. Then submit reads those angles, rotates a pushed pose and passes the shared baked
 * model and texture to the collector.
 */
package com.priletix.thxhelicoptermodremastered;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

/**
 * Renderer for {@link ThxMissileEntity}.
 * Mirrors the structure of {@link ThxRocketRenderer} but uses the missile model and texture.
 * Each frame it computes the Y/X rotation from the missile entity's current {@code deltaMovement}
 * vector and submits it as a {@link ThxMissileRenderState} for rendering.
 */
@SuppressWarnings({"DataFlowIssue", "NullableProblems"})
public class ThxMissileRenderer extends EntityRenderer<ThxMissileEntity, ThxMissileRenderState> {

    // A scale of 1.0 leaves the baked mesh at its native size. The scale is still applied before
    // the rotations, so raising it enlarges the missile evenly.
    private static final float SCALE_FACTOR = 1.0f;
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "thxhelicoptermodremastered",
            "textures/entity/missile.png");
    private final ThxMissileModel model;

    public ThxMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is baked once per renderer from its layer definition and is then reused for
        // every missile drawn.
        this.model = new ThxMissileModel(context.bakeLayer(ThxMissileModel.LAYER_LOCATION));
    }

    @Override
    public ThxMissileRenderState createRenderState() {
        return new ThxMissileRenderState();
    }

    @Override
    public void extractRenderState(ThxMissileEntity entity, ThxMissileRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The velocity is read raw and not interpolated with partialTick, so the angles follow the
        // latest tick's motion.
        Vec3 motion = entity.getDeltaMovement();
        double horizontalDist = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        // Yaw comes from atan2(x, z): a motion of (1, 0, 0) gives 90° and a motion of (0, 0, 1)
        // gives 0°.
        state.yRotDegrees = (float) Math.toDegrees(Math.atan2(motion.x, motion.z));
        // Pitch comes from atan2(y, horizontal distance): a motion of (1, 1, 0) gives 45°. A zero
        // velocity gives atan2(0, 0) = 0 for both angles, so a stopped missile renders level.
        state.xRotDegrees = (float) Math.toDegrees(Math.atan2(motion.y, horizontalDist));
    }

    @Override
    public void submit(ThxMissileRenderState missileState, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.scale(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);
        // Yaw is applied before pitch so that the pitch tilts about the already-turned local X
        // axis; the fixed 180° is added to every heading.
        poseStack.mulPose(Axis.YP.rotationDegrees(missileState.yRotDegrees + 180.0f));
        poseStack.mulPose(Axis.XP.rotationDegrees(missileState.xRotDegrees));

        submitNodeCollector.submitModel(model, missileState, poseStack, TEXTURE,
                missileState.lightCoords, OverlayTexture.NO_OVERLAY, missileState.outlineColor);

        // The pose is popped before super.submit so that the scale and rotations do not carry over
        // to anything the base renderer submits.
        poseStack.popPose();
        super.submit(missileState, poseStack, submitNodeCollector, camera);
    }
}
