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
 * Renderer for {@link ThxRocketEntity} projectiles.
 *
 * <p>Every frame this computes the rocket's pitch (X-axis rotation) and yaw
 * (Y-axis rotation) from the entity's current {@code deltaMovement} vector,
 * then submits the {@link ThxRocketModel} with {@link #TEXTURE} using a
 * {@link ThxRocketRenderState}.</p>
 *
 * <p>The model is scaled by {@value SCALE_FACTOR}× relative to the base mesh.</p>
 *
 * @see ThxRocketModel  the mesh being rendered
 */
@SuppressWarnings({"DataFlowIssue", "NullableProblems", "FieldCanBeLocal"})
public class ThxRocketRenderer extends EntityRenderer<ThxRocketEntity, ThxRocketRenderState> {

    /** Uniform scale applied to the base rocket model. */
    private static final float SCALE_FACTOR = 1.75f;

    /** Texture sampled from {@code textures/entity/rocket.png}. */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "thxhelicoptermodremastered",
            "textures/entity/rocket.png");

    // Built once per renderer and reused for every rocket drawn.
    private final ThxRocketModel model;

    public ThxRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ThxRocketModel(context.bakeLayer(ThxRocketModel.LAYER_LOCATION));
    }

    @Override
    public ThxRocketRenderState createRenderState() {
        return new ThxRocketRenderState();
    }

    /**
     * Extracts and computes per-frame orientation data from the rocket entity.
     *
     * <p>Yaw (Y-axis spin) is derived from the horizontal motion components:
     * {@code atan2(motion.x, motion.z)} gives the compass heading.</p>
     *
     * <p>Pitch (X-axis tilt) is derived from the vertical vs horizontal split:
     * {@code atan2(motion.y, horizontalDist)} tilts the nose up or down based
     * on whether the rocket is climbing or diving.</p>
     *
     * @param entity      the live rocket entity for this render call
     * @param state       the render state object to fill
     * @param partialTick interpolation fraction (only passed to super — deltaMovement is not lerped)
     */
    @Override
    public void extractRenderState(ThxRocketEntity entity, ThxRocketRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);

        // Read from the live entity each frame. A rocket with zero motion gets yaw and pitch of 0,
        // since Java's atan2(0, 0) is 0.
        Vec3 motion = entity.getDeltaMovement();
        // Example: motion (0.9, 1.5, 1.2) gives a horizontal distance of 1.5, a yaw of about 36.9
        // degrees and a pitch of 45.
        double horizontalDist = Math.sqrt(motion.x * motion.x + motion.z * motion.z);

        // Yaw:   Y-axis rotation — which compass heading the rocket is flying on
        state.yRotDegrees = (float) Math.toDegrees(Math.atan2(motion.x, motion.z));

        // Pitch: X-axis rotation — whether the rocket is climbing or diving
        state.xRotDegrees = (float) Math.toDegrees(Math.atan2(motion.y, horizontalDist));
    }

    /**
     * Submits the rocket for rendering with the correct pitch/yaw transforms.
     *
     * <p>Transform order:</p>
     * <ol>
     *   <li>Scale by {@value SCALE_FACTOR}× in all axes</li>
     *   <li>Yaw — rotate by the heading +180° around Y</li>
     *   <li>Pitch — rotate around X to tilt the nose to match flight angle</li>
     * </ol>
     *
     * @param rocketState    the extracted per-frame render state
     * @param poseStack      the active pose stack (will be restored before returning)
     * @param submitNodeCollector collector for deferred rendering
     * @param camera         the current camera render state
     */
    @Override
    public void submit(ThxRocketRenderState rocketState, PoseStack poseStack,
                       SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Every push must be matched by the pop below, or later entities inherit this transform.
        poseStack.pushPose();

        // Scale the base model
        poseStack.scale(SCALE_FACTOR, SCALE_FACTOR, SCALE_FACTOR);

        // Apply yaw first, then pitch so the pitch is around the local X-axis
        poseStack.mulPose(Axis.YP.rotationDegrees(rocketState.yRotDegrees + 180.0f));
        // Because the scale is uniform, applying it before the rotations does not change the final
        // shape.
        poseStack.mulPose(Axis.XP.rotationDegrees(rocketState.xRotDegrees));

        submitNodeCollector.submitModel(model, rocketState, poseStack, TEXTURE,
                rocketState.lightCoords, OverlayTexture.NO_OVERLAY, rocketState.outlineColor);

        // Popped before super.submit so that the base renderer's additions are not scaled 1.75
        // times or rotated with the rocket.
        poseStack.popPose();
        super.submit(rocketState, poseStack, submitNodeCollector, camera);
    }
}
