/*
 * Draws the helicopter model through the living-entity renderer, then adds seven textured quads on
 * top of it: a cockpit display, a health bar, a tail number and four small instruments.
 * extractRenderState runs first and copies what is needed from the entity into the render state:
 * position, speed, heading, tilt, damage, tail number and a list of radar blips. submit then
 * passes those values to PrileTixHudTexture, keyed by entity id, and gets back one texture
 * identifier per panel. Each panel is then queued as custom geometry. Every quad repeats the
 * body's own setupRotations and scale before its translate, so the panels yaw, tilt and grow with
 * the model.
 */
package com.priletix.thxhelicoptermodremastered;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class PrileTixRenderer extends LivingEntityRenderer<ThxEntityHelicopter, PrileTixRenderState, thx_helicopter> {
   private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "textures/entity/texture.png");
   /**
    * Added to the base render offset in getRenderOffset, so the model and every quad are lifted
    * 0.27 blocks.
    */
   private static final double VERTICAL_RENDER_OFFSET = 0.27D;
   /**
    * All panel offsets and sizes are applied after scale, so they are multiplied by its factor of
    * 2 and by whatever super.scale adds. The display's bottom-centre sits 0.2 units up and -0.68
    * units along model Z.
    */
   private static final float HUD_FORWARD_OFFSET = -0.68F;
   private static final float HUD_UP_OFFSET = 0.2F;
   /**
    * The display quad spans -0.4 to 0.4 horizontally and 0 to 0.4 vertically from its translated
    * origin.
    */
   private static final float HUD_WIDTH = 0.8F;
   private static final float HUD_HEIGHT = 0.4F;
   private static final float HEALTH_BAR_FORWARD_OFFSET = -0.62F;
   private static final float HEALTH_BAR_UP_OFFSET = 0.15F;
   /**
    * A zero side offset centres the 0.27-wide bar, spanning -0.135 to 0.135.
    */
   private static final float HEALTH_BAR_SIDE_OFFSET = 0.0F;
   private static final float HEALTH_BAR_WIDTH = 0.27F;
   private static final float HEALTH_BAR_HEIGHT = 0.028F;
   private static final float TAIL_NUMBER_FORWARD_OFFSET = -0.067F;
   private static final float TAIL_NUMBER_UP_OFFSET = 0.28F;
   /**
    * These are applied after a 90° turn about Y, which maps local X to -Z and local Z to +X. So
    * the -0.9 side offset moves 0.9 along the body's +Z, and the -0.067 offset moves along the
    * body's -X.
    */
   private static final float TAIL_NUMBER_SIDE_OFFSET = -0.9F;
   private static final float TAIL_NUMBER_WIDTH = 0.5F;
   private static final float TAIL_NUMBER_HEIGHT = 0.2F;
   private static final float NAV_BALL_FORWARD_OFFSET = -0.62F;
   private static final float NAV_BALL_UP_OFFSET = 0.112F;
   /**
    * The nav ball spans -0.312 to -0.232 and the radar spans -0.228 to -0.148, leaving a 0.004 gap
    * between them at the same height.
    */
   private static final float NAV_BALL_SIDE_OFFSET = -0.272F;
   private static final float NAV_BALL_WIDTH = 0.08F;
   private static final float NAV_BALL_HEIGHT = 0.08F;
   private static final float RADAR_FORWARD_OFFSET = -0.62F;
   private static final float RADAR_UP_OFFSET = 0.112F;
   private static final float RADAR_SIDE_OFFSET = -0.188F;
   private static final float RADAR_WIDTH = 0.08F;
   private static final float RADAR_HEIGHT = 0.08F;
   /**
    * Used three ways: to inflate the entity query box, as a horizontal circular cutoff, and to
    * scale blip offsets into the range -1 to 1.
    */
   private static final double RADAR_RANGE_BLOCKS = 64.0D;
   private static final float ALTIMETER_FORWARD_OFFSET = -0.62F;
   private static final float ALTIMETER_UP_OFFSET = 0.110F;
   /**
    * The altimeter and compass share this side offset. The compass spans 0.03 to 0.11 vertically
    * and the altimeter starts at 0.110, so the two stack edge to edge.
    */
   private static final float ALTIMETER_SIDE_OFFSET = 0.256F;
   private static final float ALTIMETER_WIDTH = 0.08F;
   private static final float ALTIMETER_HEIGHT = 0.08F;
   private static final float COMPASS_FORWARD_OFFSET = -0.62F;
   private static final float COMPASS_UP_OFFSET = 0.03F;
   private static final float COMPASS_SIDE_OFFSET = 0.256F;
   private static final float COMPASS_WIDTH = 0.08F;
   private static final float COMPASS_HEIGHT = 0.08F;

   public PrileTixRenderer(EntityRendererProvider.Context context) {
      // The model is built from the baked layer, and 0.7 is the shadow radius passed to the base
      // renderer.
      super(context, new thx_helicopter(context.bakeLayer(thx_helicopter.LAYER_LOCATION)), 0.7F);
   }

   /**
    * super.submit queues the model first. Each texture is then updated before its quad is queued,
    * because the quad's render type is built from the returned identifier. Keying every update by
    * entity id keeps each helicopter's panels separate.
    */
   public void submit(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
      super.submit(state, poseStack, collector, camera);
      // The cockpit display receives altitude, horizontal position, speed, heading and both tilt
      // angles.
      Identifier hudTexture = PrileTixHudTexture.update(state.hudEntityId, state.hudAltitude, state.hudX, state.hudZ, state.hudSpeed, state.hudHeading, state.tiltPitch, state.tiltRoll);
      this.renderHudQuad(state, poseStack, collector, hudTexture);
      Identifier healthTexture = PrileTixHudTexture.updateHealthBar(state.hudEntityId, state.hudDamagePercent);
      this.renderHealthBarQuad(state, poseStack, collector, healthTexture);
      Identifier tailNumberTexture = PrileTixHudTexture.updateTailNumber(state.hudEntityId, state.tailNumber);
      this.renderTailNumberQuad(state, poseStack, collector, tailNumberTexture);
      Identifier navBallTexture = PrileTixHudTexture.updateNavBall(state.hudEntityId, state.tiltPitch, state.tiltRoll);
      this.renderNavBallQuad(state, poseStack, collector, navBallTexture);
      Identifier radarTexture = PrileTixHudTexture.updateRadar(state.hudEntityId, state.radarBlips, state.hudHeading);
      this.renderRadarQuad(state, poseStack, collector, radarTexture);
      Identifier altimeterTexture = PrileTixHudTexture.updateAltimeter(state.hudEntityId, state.hudAltitude);
      this.renderAltimeterQuad(state, poseStack, collector, altimeterTexture);
      Identifier compassTexture = PrileTixHudTexture.updateCompass(state.hudEntityId, state.hudHeading);
      this.renderCompassQuad(state, poseStack, collector, compassTexture);
   }

   private void renderHudQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier hudTexture) {
      // The base submit has already popped its own transforms, so each panel re-applies the body
      // rotation and scale inside its own push/pop pair. This keeps the pose stack balanced for
      // the caller.
      poseStack.pushPose();
      // An entity scale of 1.0 is passed, so only scale adds size.
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      poseStack.translate(0.0F, HUD_UP_OFFSET, HUD_FORWARD_OFFSET);
      // The model's render type is reused with the dynamic texture. The method reference writes
      // the vertices later, using the pose captured at this call.
      collector.submitCustomGeometry(poseStack, this.model.renderType(hudTexture), PrileTixRenderer::writeHudQuadVertices);
      poseStack.popPose();
   }

   private static void writeHudQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      // Packed light value for maximum block and sky light
      int fullBright = 15728880;
      // Vertices go top-left, top-right, bottom-right, bottom-left with UV (0,0) at top-left, so
      // the texture appears upright. White vertex colour leaves the texture colours unchanged, and
      // the origin is the bottom-centre edge.
      float hw = HUD_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, HUD_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, HUD_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderHealthBarQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier healthTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      poseStack.translate(HEALTH_BAR_SIDE_OFFSET, HEALTH_BAR_UP_OFFSET, HEALTH_BAR_FORWARD_OFFSET);
      collector.submitCustomGeometry(poseStack, this.model.renderType(healthTexture), PrileTixRenderer::writeHealthBarQuadVertices);
      poseStack.popPose();
   }

   private static void writeHealthBarQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      // Full brightness keeps the bar readable regardless of world light, the same as the cockpit
      // display.
      int fullBright = 15728880;
      float hw = HEALTH_BAR_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, HEALTH_BAR_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, HEALTH_BAR_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderTailNumberQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier tailNumberTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      // Rotating before translating puts the tail number's offsets in the turned frame, which
      // turns the quad onto the side of the body.
      poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
      poseStack.translate(TAIL_NUMBER_SIDE_OFFSET, TAIL_NUMBER_UP_OFFSET, TAIL_NUMBER_FORWARD_OFFSET);
      // The light value is copied into a local so the deferred writer uses the int read now rather
      // than reading the state later.
      int packedLight = state.lightCoords;
      collector.submitCustomGeometry(poseStack, this.model.renderType(tailNumberTexture), (pose, consumer) -> {
         writeTailNumberQuadVertices(pose, consumer, packedLight);
      });
      poseStack.popPose();
   }

   // Uses world lighting and mirrored U coordinates, unlike the cockpit quads
   private static void writeTailNumberQuadVertices(PoseStack.Pose pose, VertexConsumer consumer, int packedLight) {
      Matrix4f mat = pose.pose();
      // A 0.5 by 0.2 quad, spanning -0.25 to 0.25 horizontally and 0 to 0.2 vertically.
      float hw = TAIL_NUMBER_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, TAIL_NUMBER_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, TAIL_NUMBER_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderNavBallQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier navBallTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      // The same push, rotate, scale and translate sequence as the cockpit display, with the nav
      // ball's offsets.
      poseStack.translate(NAV_BALL_SIDE_OFFSET, NAV_BALL_UP_OFFSET, NAV_BALL_FORWARD_OFFSET);
      collector.submitCustomGeometry(poseStack, this.model.renderType(navBallTexture), PrileTixRenderer::writeNavBallQuadVertices);
      poseStack.popPose();
   }

   private static void writeNavBallQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      int fullBright = 15728880;
      // A 0.08-unit square, spanning -0.04 to 0.04 and 0 to 0.08, drawn at full brightness.
      float hw = NAV_BALL_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, NAV_BALL_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, NAV_BALL_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderRadarQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier radarTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      // Radar placement uses the same transform chain as the other cockpit panels.
      poseStack.translate(RADAR_SIDE_OFFSET, RADAR_UP_OFFSET, RADAR_FORWARD_OFFSET);
      collector.submitCustomGeometry(poseStack, this.model.renderType(radarTexture), PrileTixRenderer::writeRadarQuadVertices);
      poseStack.popPose();
   }

   private static void writeRadarQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      int fullBright = 15728880;
      // The radar quad is the same 0.08 square as the nav ball, so the texture from updateRadar
      // fills it edge to edge.
      float hw = RADAR_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, RADAR_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, RADAR_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderAltimeterQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier altimeterTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      // The altimeter follows the same transform chain, sitting above the compass at the same side
      // offset.
      poseStack.translate(ALTIMETER_SIDE_OFFSET, ALTIMETER_UP_OFFSET, ALTIMETER_FORWARD_OFFSET);
      collector.submitCustomGeometry(poseStack, this.model.renderType(altimeterTexture), PrileTixRenderer::writeAltimeterQuadVertices);
      poseStack.popPose();
   }

   private static void writeAltimeterQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      int fullBright = 15728880;
      // The altimeter quad is an upright 0.08 square at full brightness.
      float hw = ALTIMETER_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, ALTIMETER_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, ALTIMETER_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   private void renderCompassQuad(PrileTixRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Identifier compassTexture) {
      poseStack.pushPose();
      this.setupRotations(state, poseStack, state.bodyRot, 1.0F);
      this.scale(state, poseStack);
      // The compass follows the same transform chain, placed directly below the altimeter.
      poseStack.translate(COMPASS_SIDE_OFFSET, COMPASS_UP_OFFSET, COMPASS_FORWARD_OFFSET);
      collector.submitCustomGeometry(poseStack, this.model.renderType(compassTexture), PrileTixRenderer::writeCompassQuadVertices);
      poseStack.popPose();
   }

   private static void writeCompassQuadVertices(PoseStack.Pose pose, VertexConsumer consumer) {
      Matrix4f mat = pose.pose();
      int fullBright = 15728880;
      // The compass quad is an upright 0.08 square at full brightness, matching the other
      // instruments.
      float hw = COMPASS_WIDTH / 2.0F;
      consumer.addVertex(mat, -hw, COMPASS_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, COMPASS_HEIGHT, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 0.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(1.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
      consumer.addVertex(mat, -hw, 0.0F, 0.0F).setColor(255, 255, 255, 255).setUv(0.0F, 1.0F).setOverlay(OverlayTexture.NO_OVERLAY).setLight(fullBright).setNormal(0.0F, 0.0F, 1.0F);
   }

   /**
    * Returns the custom state type so the extra helicopter fields exist for extractRenderState to
    * fill.
    */
   public PrileTixRenderState createRenderState() {
      return new PrileTixRenderState();
   }

   /**
    * Fills the state that submit later reads; every panel value comes from here. The base call
    * runs first so the inherited fields such as body rotation and light are set as well.
    */
   public void extractRenderState(ThxEntityHelicopter entity, PrileTixRenderState state, float partialTick) {
      super.extractRenderState(entity, state, partialTick);
      // Rotor angles and cyclic inputs are read as they are, while the tilt getters take
      // partialTick for interpolation between ticks.
      state.mainRotorAngle = entity.getMainRotorAngle();
      state.tailRotorAngle = entity.getTailRotorAngle();
      state.tiltPitch = entity.getTiltPitch(partialTick);
      state.tiltRoll = entity.getTiltRoll(partialTick);
      state.cyclicPitch = entity.getCyclicPitch();
      state.cyclicRoll = entity.getCyclicRoll();
      // The entity id is the key under which PrileTixHudTexture holds this helicopter's textures.
      state.hudEntityId = entity.getId();
      state.tailNumber = entity.getTailNumber();
      state.hudX = entity.getX();
      state.hudZ = entity.getZ();
      state.hudAltitude = entity.getY();
      // Movement per tick times 20 ticks per second gives blocks per second; for example, a length
      // of 0.5 gives 10.
      state.hudSpeed = entity.getDeltaMovement().length() * 20.0D;
      state.hudDamagePercent = entity.getDamagePercent();
      // Java's % keeps the sign of the dividend, so negatives are wrapped afterward. For example,
      // yRot -270 gives -90, corrected to 270; yRot 200 gives 380 % 360 = 20.
      float heading = (entity.getYRot() + 180.0F) % 360.0F;
      if (heading < 0.0F) {
         heading += 360.0F;
      }
      state.hudHeading = heading;
      // Clearing first means a reused state never keeps blips from an earlier extraction.
      state.radarBlips.clear();
      // The query box grows by 64 blocks on every side of the bounding box, so it also bounds the
      // vertical range. The check below then trims the horizontal square to a circle.
      AABB radarArea = entity.getBoundingBox().inflate(RADAR_RANGE_BLOCKS);
      for (LivingEntity nearby : entity.level().getEntitiesOfClass(LivingEntity.class, radarArea)) {
         // The helicopter itself and anything riding it are left off the radar.
         if (nearby == entity || entity.getPassengers().contains(nearby)) {
            continue;
         }
         double dx = nearby.getX() - entity.getX();
         double dz = nearby.getZ() - entity.getZ();
         // The distance check is horizontal only. For example, dx=50 and dz=50 give 5000 > 4096,
         // so that entity is skipped even though it lies inside the box.
         if (dx * dx + dz * dz > RADAR_RANGE_BLOCKS * RADAR_RANGE_BLOCKS) {
            continue;
         }
         // Blip categories: 0 = hostile, 1 = other living entity, 2 = helicopter
         int category;
         // The helicopter test comes first, so another helicopter is always category 2, even
         // before the Enemy check.
         if (nearby instanceof ThxEntityHelicopter) {
            category = 2;
         } else if (nearby instanceof Enemy) {
            category = 0;
         } else {
            category = 1;
         }
         // Offsets are divided by the range, so dx=32 and dz=-16 become (0.5, -0.25). They stay in
         // world orientation; heading is passed to updateRadar separately.
         state.radarBlips.add(new PrileTixRenderState.RadarBlip((float) (dx / RADAR_RANGE_BLOCKS), (float) (dz / RADAR_RANGE_BLOCKS), category));
      }
   }

   /**
    * The body always uses this one fixed texture, whatever the state.
    */
   public Identifier getTextureLocation(PrileTixRenderState state) {
      return TEXTURE;
   }

   /**
    * Adds the fixed 0.27 lift on Y to whatever offset the base renderer returns.
    */
   public Vec3 getRenderOffset(PrileTixRenderState state) {
      return super.getRenderOffset(state).add(0.0D, VERTICAL_RENDER_OFFSET, 0.0D);
   }

   /**
    * Pitch about X is applied before roll about Z, and after the base yaw. Changing this order
    * would change how the body and every panel tilt.
    */
   protected void setupRotations(PrileTixRenderState state, PoseStack poseStack, float bodyRot, float entityScale) {
      super.setupRotations(state, poseStack, bodyRot, entityScale);
      poseStack.mulPose(Axis.XP.rotationDegrees(state.tiltPitch));
      poseStack.mulPose(Axis.ZP.rotationDegrees(state.tiltRoll));
   }

   /**
    * The doubling is pushed before super.scale, so the base scale applies inside it. Every panel
    * inherits the factor through its call here.
    */
   protected void scale(PrileTixRenderState state, PoseStack poseStack) {
      float scaleFactor = 2.0F;
      poseStack.scale(scaleFactor, scaleFactor, scaleFactor);
      super.scale(state, poseStack);
   }

   /**
    * The name tag is hidden from the local player while they ride this helicopter. Otherwise it
    * shows only for a custom name while the crosshair targets this entity.
    */
   protected boolean shouldShowName(ThxEntityHelicopter entity, double distanceToCameraSq) {
      if (entity.hasPassenger(Minecraft.getInstance().player)) {
         return false;
      } else {
         return entity.hasCustomName() && this.entityRenderDispatcher.crosshairPickEntity == entity;
      }
   }

   /**
    * Returning 0 keeps the base renderer's white overlay off the model.
    */
   protected float getWhiteOverlayProgress(PrileTixRenderState state) {
      return 0.0F;
   }
}
