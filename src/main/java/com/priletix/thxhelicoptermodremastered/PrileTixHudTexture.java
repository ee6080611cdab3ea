package com.priletix.thxhelicoptermodremastered;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * All state is held in static maps keyed by entity id. Each update method clears that entity's
 * back buffer, redraws it, copies it into the registered DynamicTexture and returns the texture's
 * identifier.
 */
public class PrileTixHudTexture {

    public static final int WIDTH  = 512;
    public static final int HEIGHT = 320;

    private static final Color GREEN = new Color(0, 255, 0);
    private static final Color BLUE  = new Color(0, 0, 170);
    private static final Color RED   = new Color(170, 0, 0);
    private static final Color COORD_COLOR = new Color(170, 0, 0);

    // ===================== PER-HELICOPTER TEXTURE INSTANCES =====================
    // Each helicopter (entity) gets its own BufferedImage + DynamicTexture so that
    // two HUDs displayed in the same frame don't overwrite each other's pixel data.

    private static class HudInstance {
        /**
         * g2d paints into backBuffer. Uploads copy backBuffer into texture, which the texture
         * manager knows under textureLocation.
         */
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    /**
     * Entries are only added in this class, so an entity id keeps the same buffers and texture for
     * every later call.
     */
    private static final Map<Integer, HudInstance> HUD_INSTANCES = new HashMap<>();

    /**
     * The first call for an id builds the buffers and registers the texture. Later calls return
     * the same instance, so registration happens once per id.
     */
    private static HudInstance hudInstanceFor(int entityId) {
        return HUD_INSTANCES.computeIfAbsent(entityId, id -> {
            HudInstance inst = new HudInstance();
            inst.backBuffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // drawText and drawCenteredString use whatever font g2d holds, so it is set once here
            // and reused every frame.
            inst.g2d.setFont(new Font("Monospaced", Font.PLAIN, 20));
            NativeImage nativeImage = new NativeImage(WIDTH, HEIGHT, false);
            // The entity id is part of the path, so each helicopter gets a distinct texture
            // location.
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/cockpit_hud_" + id);
            inst.texture = new DynamicTexture(() -> "thx_cockpit_hud_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    public static Identifier update(
            int entityId,
            double altitude, double x, double z, double speedBlocksPerSec,
            float headingDegrees, float pitchDegrees, float rollDegrees) {

        HudInstance inst = hudInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;

        Composite oldComposite = g2d.getComposite();
        // The Clear composite zeroes every pixel, including alpha, so areas left undrawn stay
        // transparent in the texture. Filling with a colour would leave an opaque background.
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, WIDTH, HEIGHT);
        // Restoring the composite is required. Left on Clear, every later draw call would erase
        // pixels instead of painting them.
        g2d.setComposite(oldComposite);

        drawLadderBars(g2d, pitchDegrees);
        drawAimCircles(g2d, rollDegrees);
        drawCompassStrip(g2d, headingDegrees);

        // ALT — bottom left
        drawText(g2d, "ALT " + Math.round(altitude), 60, 280, BLUE, false);

        // SPD — bottom right
        drawText(g2d, "SPD " + Math.round(speedBlocksPerSec),
                WIDTH - 60, 280, BLUE, true);

        // X  Z — centered at the top
        drawText(g2d, "X " + Math.round(x) + "  Z " + Math.round(z),
                WIDTH / 2, 30, COORD_COLOR, null);

        uploadToGpu(inst);
        return inst.textureLocation;
    }

    // =======================================================================
    // LADDER BARS — CoD-style pitch ladder
    //
    // Both bars are drawn in a clip rectangle so they scroll with pitch but
    // never go past the top (40) or bottom (250) limit.
    // =======================================================================
    private static final float PITCH_PX_PER_DEGREE = 4.0f;

    private static final int LADDER_OUTER_X  = 60;
    private static final int LADDER_LENGTH_PX = 30;
    private static final int LADDER_START_Y   = 60;
    private static final int LADDER_STEP_PX   = 24;
    private static final int LADDER_CLIP_TOP    = 40;
    private static final int LADDER_CLIP_BOTTOM = 250;

    private static void drawLadderBars(Graphics2D g2d, float pitchDegrees) {
        // At 4 px per degree, 10° of pitch shifts every bar by 40 px. Only the phase of the shift
        // matters, so each 6° of pitch (24 px) gives the same picture again.
        int pitchOffsetPx = Math.round(pitchDegrees * PITCH_PX_PER_DEGREE);

        // Clip to the visible ladder column so lines don't bleed outside it.
        Shape oldClip = g2d.getClip();
        // The clip is a full-width band from y = 40 to y = 250 (210 px tall), so one clip covers
        // both the left and right bar columns.
        g2d.setClip(0, LADDER_CLIP_TOP, WIDTH, LADDER_CLIP_BOTTOM - LADDER_CLIP_TOP);

        g2d.setColor(GREEN);
        // The Graphics2D state carries over from the previous drawer and the previous frame, so
        // each drawer sets its own colour and stroke first.
        g2d.setStroke(new BasicStroke(2.0f));

        // Shift the bars by the pitch offset and wrap them so the first line
        // starts at or below the top of the 40-250 clip zone.
        int phase = Math.floorMod(LADDER_START_Y - pitchOffsetPx, LADDER_STEP_PX);
        // floorMod keeps both steps in 0..23 even when the pitch offset is negative, so firstY
        // always lands in 40..63. At 0° pitch, phase = floorMod(60, 24) = 12 and firstY = 40 +
        // floorMod(-28, 24) = 60, giving bars at 60, 84 … 228. At 5° pitch, phase = 16 and firstY
        // = 40.
        int firstY = LADDER_CLIP_TOP + Math.floorMod(phase - LADDER_CLIP_TOP, LADDER_STEP_PX);

        // Bars repeat every 24 px down to y = 250 inclusive. Any part of the 2 px stroke that
        // crosses the clip edges is cut off.
        for (int y = firstY; y <= LADDER_CLIP_BOTTOM; y += LADDER_STEP_PX) {
            g2d.drawLine(LADDER_OUTER_X, y, LADDER_OUTER_X + LADDER_LENGTH_PX, y);
            g2d.drawLine(WIDTH - LADDER_OUTER_X - LADDER_LENGTH_PX, y,
                    WIDTH - LADDER_OUTER_X, y);
        }

        g2d.setClip(oldClip);
    }

    // =======================================================================
    // AIM CIRCLES — roll compensated
    // =======================================================================
    private static void drawAimCircles(Graphics2D g2d, float rollDegrees) {
        int cx = WIDTH  / 2;
        int cy = HEIGHT / 2;

        AffineTransform oldTransform = g2d.getTransform();
        // The rotation is about the screen centre (256, 160). Positive roll turns the reticle
        // clockwise.
        g2d.rotate(Math.toRadians(rollDegrees), cx, cy);

        g2d.setColor(GREEN);
        g2d.setStroke(new BasicStroke(1.5f));
        // The rings have radii 34 and 26. The side bars run from 42 to 120 px either side of
        // centre, leaving a gap past the outer ring.
        g2d.drawOval(cx - 34, cy - 34, 68, 68);
        g2d.drawOval(cx - 26, cy - 26, 52, 52);
        g2d.drawLine(cx - 120, cy, cx - 42, cy);
        g2d.drawLine(cx +  42, cy, cx + 120, cy);

        // The transform is restored so the compass strip and text drawn next are not rotated.
        g2d.setTransform(oldTransform);
    }

    // =======================================================================
    // COMPASS STRIP — CoD-style scrolling heading at bottom
    //
    // The strip is a fixed-width window; heading values scroll beneath it.
    // A triangle pointer at the window centre shows the current heading.
    // =======================================================================
    private static final int COMPASS_Y = 262;

    private static void drawCompassStrip(Graphics2D g2d, float headingDegrees) {
        int cx     = WIDTH / 2;
        int barY   = COMPASS_Y;
        int barW   = 200;
        int barH   = 34;

        // Strip border
        g2d.setColor(RED);
        g2d.setStroke(new BasicStroke(1.5f));
        // The strip spans x 156..356 and y 262..296.
        g2d.drawRoundRect(cx - barW / 2, barY, barW, barH, 4, 4);

        // Cardinal and intercardinal labels, positioned relative to the
        // helicopter's heading.
        String[] dirs = {"N", "NE", "E", "SE", "S", "SW", "W", "NW",
                "N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        float pxPerDeg = 2.2f;

        g2d.setColor(RED);
        for (int i = 0; i < dirs.length; i++) {
            // Index i maps to i * 45°. Entries 8..15 give 360..675°, which normalise to the same
            // deltas as entries 0..7.
            float dirDeg  = i * 45f;
            // Normalising keeps delta in -180..180, so a direction behind the helicopter gets a
            // large offset and fails the window test instead of wrapping into view.
            float delta   = normalizeAngle(dirDeg - headingDegrees);
            float px      = cx + delta * pxPerDeg;

            // Labels show only when strictly inside 171..341 px, which is 15 px in from each end
            // of the 200 px strip. At 2.2 px per degree that is about ±38° around the heading. At
            // heading 30, N (delta -30) sits at x = 190 and NE (delta 15) at x = 289.
            if (px > cx - barW / 2 + 15 && px < cx + barW / 2 - 15) {
                g2d.drawLine((int) px, barY + 4, (int) px, barY + 12);
                drawCenteredString(g2d, dirs[i], (int) px, barY + 28, RED);
            }
        }

        // Pointer triangle at top centre
        g2d.setColor(RED);
        // The base is at y = 260 and the tip at y = 270, so the pointer points down into the strip
        // at its centre.
        int[] xs = {cx - 5, cx + 5, cx};
        int[] ys = {barY - 2, barY - 2, barY + 8};
        g2d.fillPolygon(xs, ys, 3);
    }

    // Normalise angle to -180..180
    private static float normalizeAngle(float deg) {
        while (deg > 180f) deg -= 360f;
        while (deg < -180f) deg += 360f;
        return deg;
    }


    // =======================================================================
    // TEXT HELPERS
    // =======================================================================
    private static void drawText(Graphics2D g2d, String text, int x, int y, Color color, Boolean rightAlign) {
        g2d.setColor(color);
        FontMetrics fm = g2d.getFontMetrics();
        int drawX = x;
        // rightAlign is tri-state: null centres on x, true ends the text at x, and false starts
        // the text at x.
        if (rightAlign == null)             drawX = x - fm.stringWidth(text) / 2;
        else if (rightAlign)                drawX = x - fm.stringWidth(text);
        g2d.drawString(text, drawX, y);
    }

    private static void drawCenteredString(Graphics2D g2d, String text, int cx, int y, Color color) {
        g2d.setColor(color);
        FontMetrics fm = g2d.getFontMetrics();
        g2d.drawString(text, cx - fm.stringWidth(text) / 2, y);
    }

    // =======================================================================
    // GPU UPLOAD
    // =======================================================================
    private static void uploadToGpu(HudInstance inst) {
        // TYPE_INT_ARGB stores one int per pixel in row-major order, so pixel (px, py) is at index
        // py * WIDTH + px. For example, (10, 2) is at 1034.
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        // When the texture holds no pixel image, the frame is drawn but not uploaded, and the
        // previous texture contents stay on screen.
        if (nativeImage == null) return;
        for (int py = 0; py < HEIGHT; py++) {
            for (int px = 0; px < WIDTH; px++) {
                // Every pixel is copied on each call, so the cost is WIDTH × HEIGHT (163,840)
                // setPixel calls per HUD update.
                nativeImage.setPixel(px, py, argb[py * WIDTH + px]);
            }
        }
        // The copied pixels reach the GPU only here. Skipping this leaves the old frame visible.
        inst.texture.upload();
    }

    // =======================================================================
    // HEALTH BAR RENDERER
    //
    // Draws a cockpit instrument health bar and uploads it to a DynamicTexture
    // on every call to updateHealthBar().
    //
    // The health bar is 256x64 pixels in size, giving it some extra space for border,
    // margin, and the fill bar. The actual texture is uploaded at this resolution.
    //
    // healthPercent: 0.0 = dead (empty bar), 100.0 = full health.
    // =======================================================================

    public static final int HEALTH_TEX_WIDTH  = 256;
    public static final int HEALTH_TEX_HEIGHT = 64;

    private static final int HEALTH_PADDING = 4; // px margin inside the bezel

    private static final Color HEALTH_BORDER_COLOR    = new Color(0,   170,   0);   // Aviation green
    private static final Color HEALTH_LOW_COLOR        = new Color(139,   0,   0);   // Dark red for low health
    private static final Color HEALTH_HIGH_COLOR       = new Color(0,   255,   0);   // Green for full health

    // Per-helicopter health bar instance, same approach as the main HUD.
    private static class HealthInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    private static final Map<Integer, HealthInstance> HEALTH_INSTANCES = new HashMap<>();

    private static HealthInstance healthInstanceFor(int entityId) {
        return HEALTH_INSTANCES.computeIfAbsent(entityId, id -> {
            HealthInstance inst = new HealthInstance();
            inst.backBuffer = new BufferedImage(HEALTH_TEX_WIDTH, HEALTH_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            NativeImage nativeImage = new NativeImage(HEALTH_TEX_WIDTH, HEALTH_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/cockpit_health_bar_" + id);
            inst.texture = new DynamicTexture(() -> "thx_health_bar_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the health bar texture for a specific helicopter.
     * @param entityId the helicopter's entity ID
     * @param damagePercent 0=full health, 100=dead
     * @return the Identifier for the updated texture
     */
    public static Identifier updateHealthBar(int entityId, float damagePercent) {
        HealthInstance inst = healthInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;
        // Damage is clamped to 0..100 before inverting: damage 30 gives health 70, and damage 150
        // gives 0.
        float healthPercent=100-Math.max(0f, Math.min(100f, damagePercent));

        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, HEALTH_TEX_WIDTH, HEALTH_TEX_HEIGHT);
        g2d.setComposite(oldComposite);

        int barX = HEALTH_PADDING;
        int barY = HEALTH_PADDING;
        // With 4 px padding, the bezel is 248 × 56 inside the 256 × 64 texture.
        int barW = HEALTH_TEX_WIDTH  - HEALTH_PADDING * 2;
        int barH = HEALTH_TEX_HEIGHT - HEALTH_PADDING * 2;

        // Bezel border
        g2d.setColor(HEALTH_BORDER_COLOR);
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.drawRoundRect(barX, barY, barW, barH, 6, 6);

        // Fill bar — width proportional to remaining health
        int fillW = Math.round((barW - 4) * (healthPercent / 100f));
        // At zero health the width is 0 and nothing is filled, leaving only the bezel.
        if (fillW > 0) {
            // At 70% the colour is (round(139 − 97.3), round(178.5), 0) = (42, 179, 0).
            Color fillColor = lerpColor(HEALTH_LOW_COLOR, HEALTH_HIGH_COLOR, healthPercent / 100f);
            g2d.setColor(fillColor);
            g2d.fillRoundRect(barX + 2, barY + 2, fillW, barH - 4, 3, 3);
        }

        uploadHealthToGpu(inst);
        return inst.textureLocation;
    }

    /**
     * Linear interpolation between two colors.
     * t=0.0 gives c1, t=1.0 gives c2.
     * Used to transition smoothly from red (low) to green (full health).
     */
    private static Color lerpColor(Color c1, Color c2, float t) {
        // Clamping t keeps every component within 0..255, which the Color constructor requires.
        t = Math.max(0f, Math.min(1f, t));
        int r = Math.round(c1.getRed()   + (c2.getRed()   - c1.getRed())   * t);
        int g = Math.round(c1.getGreen() + (c2.getGreen() - c1.getGreen()) * t);
        int b = Math.round(c1.getBlue()  + (c2.getBlue()  - c1.getBlue())  * t);
        return new Color(r, g, b);
    }

    private static void uploadHealthToGpu(HealthInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < HEALTH_TEX_HEIGHT; py++) {
            for (int px = 0; px < HEALTH_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * HEALTH_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }

    // =======================================================================
    // TAIL NUMBER TEXTURE
    //
    // A dynamic texture that draws the helicopter's tail number. It is only
    // redrawn and re-uploaded when the tail number changes.
    //
    // Texture size: 256x96, bold monospaced 48pt font in gold on a transparent
    // background.
    // =======================================================================

    public static final int TAIL_NUMBER_TEX_WIDTH  = 256;
    public static final int TAIL_NUMBER_TEX_HEIGHT = 96;

    private static final Color TAIL_NUMBER_COLOR = new Color(255, 204, 0);

    private static class TailNumberInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
        // Cache the last drawn number to avoid re-uploading unchanged data.
        String lastDrawnNumber = null;
    }

    private static final Map<Integer, TailNumberInstance> TAIL_NUMBER_INSTANCES = new HashMap<>();

    private static TailNumberInstance tailNumberInstanceFor(int entityId) {
        return TAIL_NUMBER_INSTANCES.computeIfAbsent(entityId, id -> {
            TailNumberInstance inst = new TailNumberInstance();
            inst.backBuffer = new BufferedImage(TAIL_NUMBER_TEX_WIDTH, TAIL_NUMBER_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            inst.g2d.setFont(new Font("Monospaced", Font.BOLD, 48));
            NativeImage nativeImage = new NativeImage(TAIL_NUMBER_TEX_WIDTH, TAIL_NUMBER_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/tail_number_" + id);
            inst.texture = new DynamicTexture(() -> "thx_tail_number_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the tail number texture for a helicopter only when
     * the number actually changes, to avoid unnecessary GPU upload work.
     * @return Identifier for the updated texture
     */
    public static Identifier updateTailNumber(int entityId, String tailNumber) {
        TailNumberInstance inst = tailNumberInstanceFor(entityId);

        // Skip the redraw and GPU upload if the number hasn't changed.
        if (!tailNumber.equals(inst.lastDrawnNumber)) {
            Graphics2D g2d = inst.g2d;
            Composite oldComposite = g2d.getComposite();
            g2d.setComposite(AlphaComposite.Clear);
            g2d.fillRect(0, 0, TAIL_NUMBER_TEX_WIDTH, TAIL_NUMBER_TEX_HEIGHT);
            g2d.setComposite(oldComposite);

            // The baseline is 64 px, which is 16 px below the vertical centre so the 48 pt glyphs
            // sit roughly centred.
            drawCenteredString(g2d, tailNumber,
                    TAIL_NUMBER_TEX_WIDTH / 2, TAIL_NUMBER_TEX_HEIGHT / 2 + 16,
                    TAIL_NUMBER_COLOR);

            uploadTailNumberToGpu(inst);
            // The number is recorded only after drawing, so a later call with the same text skips
            // all work.
            inst.lastDrawnNumber = tailNumber;
        }

        return inst.textureLocation;
    }

    private static void uploadTailNumberToGpu(TailNumberInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < TAIL_NUMBER_TEX_HEIGHT; py++) {
            for (int px = 0; px < TAIL_NUMBER_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * TAIL_NUMBER_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }

    // =======================================================================
    // NAV BALL (Attitude Indicator)
    //
    // Classic aviation artificial horizon drawn as a circular gimbal-style ball.
    // The sky and ground are colored halves that rotate/translate with
    // pitch and roll. A fixed orange aircraft symbol sits at the center.
    //
    // Approach: We draw everything into a square back buffer with an AffineTransform
    // applied, all clipped to a circle. The resulting image is uploaded as a
    // DynamicTexture on every update.
    //
    // Sizing: 200x200 pixels — large enough to be readable in-cockpit.
    // =======================================================================

    public static final int NAV_BALL_TEX_WIDTH  = 200;
    public static final int NAV_BALL_TEX_HEIGHT = 200;

    private static final Color NAV_BALL_SKY_COLOR    = new Color(58, 124, 196);   // Aviation sky blue
    private static final Color NAV_BALL_GROUND_COLOR = new Color(138, 90, 46);    // Earth brown
    private static final Color NAV_BALL_HORIZON_LINE = Color.WHITE;
    private static final Color NAV_BALL_BEZEL_COLOR  = new Color(32, 32, 32);
    private static final Color NAV_BALL_TICK_COLOR   = Color.WHITE;
    private static final Color NAV_BALL_AIRCRAFT_COLOR = new Color(255, 165, 0);  // Orange aircraft symbol

    // Horizon displacement in pixels per degree of pitch.
    private static final float NAV_BALL_PITCH_PX_PER_DEGREE = 2.2f;

    private static class NavBallInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    private static final Map<Integer, NavBallInstance> NAV_BALL_INSTANCES = new HashMap<>();

    private static NavBallInstance navBallInstanceFor(int entityId) {
        return NAV_BALL_INSTANCES.computeIfAbsent(entityId, id -> {
            NavBallInstance inst = new NavBallInstance();
            inst.backBuffer = new BufferedImage(NAV_BALL_TEX_WIDTH, NAV_BALL_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            NativeImage nativeImage = new NativeImage(NAV_BALL_TEX_WIDTH, NAV_BALL_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/nav_ball_" + id);
            inst.texture = new DynamicTexture(() -> "thx_nav_ball_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the nav ball texture for a specific helicopter.
     * @param entityId 헬리콥터 엔티티 ID
     * @param pitchDegrees 기체 피치 (+ = 기수가 위, up pitch)
     * @param rollDegrees  기체 롤 (+ = left roll)
     * @return 갱신된 텍스처 Identifier
     */
    public static Identifier updateNavBall(
            int entityId, float pitchDegrees, float rollDegrees) {

        NavBallInstance inst = navBallInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;

        // Clear and reset every frame — the ball needs to fully redraw with rotation.
        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, NAV_BALL_TEX_WIDTH, NAV_BALL_TEX_HEIGHT);
        g2d.setComposite(oldComposite);

        int cx = NAV_BALL_TEX_WIDTH  / 2;
        int cy = NAV_BALL_TEX_HEIGHT / 2;
        // 100 − 6 = 94. The 4 px bezel stroke centred on this radius reaches 96 px, so the ring
        // stays inside the 200 px texture.
        int ballRadius = Math.min(cx, cy) - 6; // Leave room for bezel

        // --- Rotated interior (sky + ground) ---
        // First apply a clip circle, then draw everything inside it with the
        // roll transform and pitch offset so the horizon rolls and translates together.
        drawNavBallSphere(g2d, cx, cy, ballRadius, pitchDegrees, rollDegrees);

        // --- Bezel ring and fixed aircraft symbol ---
        // Drawn without transform to keep the bezel and aircraft symbol fixed
        drawNavBallBezel(g2d, cx, cy, ballRadius);
        drawNavBallAircraftSymbol(g2d, cx, cy, ballRadius);

        uploadNavBallToGpu(inst);
        return inst.textureLocation;
    }

    /**
     * Draws sky/ground halves, horizon line, and pitch/roll ticks.
     * A clip circle ensures nothing is drawn outside the ball area.
     */
    private static void drawNavBallSphere(Graphics2D g2d, int cx, int cy, int radius,
                                          float pitchDegrees, float rollDegrees) {
        // Clip to the ball circle so rotation doesn't bleed into the bezel area.
        Shape oldClip = g2d.getClip();
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        // Roll rotates the whole ball; pitch translates the horizon up/down.
        AffineTransform oldTransform = g2d.getTransform();
        // Positive roll rotates the sky/ground and the roll ticks clockwise about the ball centre.
        // The bezel and aircraft symbol are drawn later, after the transform is restored, so they
        // stay level.
        g2d.rotate(Math.toRadians(rollDegrees), cx, cy);

        int pitchOffsetPx = Math.round(pitchDegrees * NAV_BALL_PITCH_PX_PER_DEGREE);
        // Positive pitch increases horizonY. Because y points down, the horizon moves down and
        // more sky shows: 10° is 22 px.
        int horizonY = cy + pitchOffsetPx;

        // Oversized rectangles so they always cover the ball after any rotation.
        int big = radius * 3;

        // Sky (above horizon)
        g2d.setColor(NAV_BALL_SKY_COLOR);
        g2d.fillRect(cx - big, horizonY - big, big * 2, big);

        // Ground (below horizon)
        g2d.setColor(NAV_BALL_GROUND_COLOR);
        g2d.fillRect(cx - big, horizonY, big * 2, big);

        // Horizon line
        g2d.setColor(NAV_BALL_HORIZON_LINE);
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.drawLine(cx - big, horizonY, cx + big, horizonY);

        // Pitch ticks on the ball surface (every 10 degrees, both sides)
        g2d.setStroke(new BasicStroke(1.5f));
        for (int deg = 10; deg <= 30; deg += 10) {
            // The ticks sit 22, 44 and 66 px from the horizon for 10°, 20° and 30°. Their
            // half-lengths are 24, 14 and 24 px.
            int offset = Math.round(deg * NAV_BALL_PITCH_PX_PER_DEGREE);
            int tickLen = (deg == 20) ? 14 : 24; // Shorter tick at 20
            // Above horizon
            g2d.drawLine(cx - tickLen, horizonY - offset, cx + tickLen, horizonY - offset);
            // Below horizon
            g2d.drawLine(cx - tickLen, horizonY + offset, cx + tickLen, horizonY + offset);
        }

        // Roll tick marks on the outer ring interior (drawn rotated with the ball).
        // The zero-roll tick at the top is longer than the others.
        g2d.setColor(NAV_BALL_TICK_COLOR);
        g2d.setStroke(new BasicStroke(2.0f));
        int[] rollMarks = {0, 10, 20, 30, 45, 60, -10, -20, -30, -45, -60};
        for (int mark : rollMarks) {
            // Convert roll degree to position around the ball circle.
            // -90° in standard math = 12 o'clock = top of ball.
            double rad = Math.toRadians(mark - 90);
            int tickLen = (mark == 0) ? 14 : 8;
            int outerR = radius - 2;
            int innerR = outerR - tickLen;
            // The int casts truncate toward zero, so tick ends can sit up to one pixel inward of
            // the exact circle.
            int x1 = cx + (int)(Math.cos(rad) * innerR);
            int y1 = cy + (int)(Math.sin(rad) * innerR);
            int x2 = cx + (int)(Math.cos(rad) * outerR);
            int y2 = cy + (int)(Math.sin(rad) * outerR);
            g2d.drawLine(x1, y1, x2, y2);
        }

        // The clip was set before the rotation, so it is an unrotated circle. Both the transform
        // and the clip must be restored, or the bezel and symbol would be rotated and clipped.
        g2d.setTransform(oldTransform);
        g2d.setClip(oldClip);
    }

    /** Dark bezel ring and top index triangle drawn without any transform. */
    private static void drawNavBallBezel(Graphics2D g2d, int cx, int cy, int radius) {
        // Dark ring around the ball
        g2d.setColor(NAV_BALL_BEZEL_COLOR);
        g2d.setStroke(new BasicStroke(4.0f));
        // The 4 px stroke covers the outer 2 px of the ball edge, hiding the anti-aliased rim of
        // the clipped sky and ground.
        g2d.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);

        // Top reference triangle (12 o'clock position = 0 roll)
        g2d.setColor(NAV_BALL_TICK_COLOR);
        int[] xs = {cx - 5, cx + 5, cx};
        int[] ys = {cy - radius - 10, cy - radius - 10, cy - radius - 2};
        g2d.fillPolygon(xs, ys, 3);
    }

    /**
     * Fixed orange aircraft symbol at the center of the nav ball:
     * two horizontal wing lines and a small fuselage dot at center.
     */
    private static void drawNavBallAircraftSymbol(Graphics2D g2d, int cx, int cy, int radius) {
        g2d.setColor(NAV_BALL_AIRCRAFT_COLOR);
        g2d.setStroke(new BasicStroke(3.0f));

        // With radius 94 the wings run from 8 to 47 px either side of centre, leaving a gap around
        // the 8 px centre dot.
        int wingLen = radius / 2;

        // Left wing
        g2d.drawLine(cx - wingLen, cy, cx - 8, cy);
        // Right wing
        g2d.drawLine(cx + 8, cy, cx + wingLen, cy);
        // Center dot (fuselage)
        g2d.fillOval(cx - 4, cy - 4, 8, 8);
    }

    private static void uploadNavBallToGpu(NavBallInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < NAV_BALL_TEX_HEIGHT; py++) {
            for (int px = 0; px < NAV_BALL_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * NAV_BALL_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }

    // =======================================================================
    // RADAR / PPI DISPLAY
    //
    // Classic airborne radar scope: a circular green phosphor display with a
    // rotating sweep line and colored blips representing nearby entities.
    //
    // The radar is drawn into a square texture (200x200px) and clipped to a
    // circle. Blips are rotated by the aircraft heading so the display is
    // heading-up.
    //
    // Blip colors by category:
    //   hostile  → red
    //   passive  → yellow
    //   heli     → purple
    // =======================================================================

    public static final int RADAR_TEX_WIDTH  = 200;
    public static final int RADAR_TEX_HEIGHT = 200;

    private static final Color RADAR_BG_COLOR       = new Color(0, 32, 0);       // Very dark green
    private static final Color RADAR_RING_COLOR      = new Color(0, 128, 0);      // Classic radar green ring
    private static final Color RADAR_BEZEL_COLOR     = new Color(32, 32, 32);
    private static final Color RADAR_SWEEP_COLOR     = new Color(64, 255, 64);    // Bright green sweep
    private static final Color RADAR_HOSTILE_COLOR   = new Color(255, 48, 48);
    private static final Color RADAR_PASSIVE_COLOR   = new Color(255, 224, 48);
    private static final Color RADAR_HELI_COLOR      = new Color(192, 64, 255);

    // Sweep completes one rotation every N ms.
    private static final long RADAR_SWEEP_PERIOD_MS = 4000L;

    private static class RadarInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    private static final Map<Integer, RadarInstance> RADAR_INSTANCES = new HashMap<>();

    private static RadarInstance radarInstanceFor(int entityId) {
        return RADAR_INSTANCES.computeIfAbsent(entityId, id -> {
            RadarInstance inst = new RadarInstance();
            inst.backBuffer = new BufferedImage(RADAR_TEX_WIDTH, RADAR_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            NativeImage nativeImage = new NativeImage(RADAR_TEX_WIDTH, RADAR_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/radar_" + id);
            inst.texture = new DynamicTexture(() -> "thx_radar_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the radar texture for a specific helicopter.
     * @param entityId 헬리콥터 엔티티 ID
     * @param blips    레이더에 표시할 엔티티 목록 (없으면 빈 리스트)
     * @param headingDegrees 기체 요 — heading-up 회전에 사용
     * @return 갱신된 텍스처 Identifier
     */
    public static Identifier updateRadar(
            int entityId,
            List<PrileTixRenderState.RadarBlip> blips,
            float headingDegrees) {

        RadarInstance inst = radarInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;

        // Clear color.
        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, RADAR_TEX_WIDTH, RADAR_TEX_HEIGHT);
        g2d.setComposite(oldComposite);

        int cx = RADAR_TEX_WIDTH  / 2;
        int cy = RADAR_TEX_HEIGHT / 2;
        int radius = Math.min(cx, cy) - 6;

        // Draw the PPI scope background, grid, and range rings inside a clip circle.
        drawRadarScopeBackground(g2d, cx, cy, radius);

        // Draw blips — drawn before the sweep so the sweep line is on top.
        drawRadarBlips(g2d, cx, cy, radius, blips, headingDegrees);

        // Draw the rotating sweep line.
        drawRadarSweep(g2d, cx, cy, radius);

        // Outer bezel ring.
        drawRadarBezel(g2d, cx, cy, radius);

        uploadRadarToGpu(inst);
        return inst.textureLocation;
    }

    private static void drawRadarScopeBackground(Graphics2D g2d, int cx, int cy, int radius) {
        Shape oldClip = g2d.getClip();
        // Everything in the background is clipped to the scope circle. The clip is restored before
        // blips, which set their own.
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        g2d.setColor(RADAR_BG_COLOR);
        g2d.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);

        // Range rings (typical PPI display)
        g2d.setColor(RADAR_RING_COLOR);
        g2d.setStroke(new BasicStroke(1.0f));
        // Range rings sit at a third (31 px) and two thirds (62 px) of the 94 px scope radius.
        g2d.drawOval(cx - radius / 3, cy - radius / 3, radius * 2 / 3, radius * 2 / 3);
        g2d.drawOval(cx - radius * 2 / 3, cy - radius * 2 / 3, radius * 4 / 3, radius * 4 / 3);

        // Crosshair lines through the centre.
        g2d.drawLine(cx - radius, cy, cx + radius, cy);
        g2d.drawLine(cx, cy - radius, cx, cy + radius);

        g2d.setClip(oldClip);
    }

    /**
     * Draws each RadarBlip as a colored dot on the PPI scope.
     * relX/relZ are treated as normalized scope positions scaled by the scope radius.
     *
     * Rotation applied so the scope is heading-up.
     */
    private static void drawRadarBlips(Graphics2D g2d, int cx, int cy, int radius,
                                       List<PrileTixRenderState.RadarBlip> blips,
                                       float headingDegrees) {
        // This returns before the clip is touched, so there is nothing to restore on a null or
        // empty list.
        if (blips == null || blips.isEmpty()) return;

        Shape oldClip = g2d.getClip();
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        // Rotation factors for heading-up display:
        // negated heading plus 180 degrees.
        double rad = Math.toRadians(-headingDegrees) + Math.PI;
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);

        for (PrileTixRenderState.RadarBlip blip : blips) {
            // Rotate relative position by the heading factor (sin, cos) so that
            // the scope is heading-up: "the thing being up is where we're going."
            double rotX = blip.relX * cos - blip.relZ * sin;
            double rotZ = blip.relX * sin + blip.relZ * cos;

            // Convert normalized scope position (-1..1) to pixel offset.
            int px = cx - (int) Math.round(rotX * radius);
            int py = cy - (int) Math.round(rotZ * radius);

            // Category 0 is hostile and 2 is helicopter. Any other value, including 1 and unknown
            // codes, is drawn as passive.
            Color color = switch (blip.category) {
                case 0 -> RADAR_HOSTILE_COLOR;
                case 2 -> RADAR_HELI_COLOR;
                default -> RADAR_PASSIVE_COLOR;
            };
            g2d.setColor(color);
            // 6-pixel dot — classic radar blip size.
            g2d.fillOval(px - 3, py - 3, 6, 6);
        }

        g2d.setClip(oldClip);
    }

    private static void drawRadarSweep(Graphics2D g2d, int cx, int cy, int radius) {
        Shape oldClip = g2d.getClip();
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        // Current sweep angle based on system clock — no extra state needed.
        // The sweep completes one rotation every RADAR_SWEEP_PERIOD_MS.
        long now = System.currentTimeMillis();
        // The angle comes from the wall clock alone, so every radar instance shows the same sweep
        // position in a given frame. At 1000 ms into a 4000 ms period it is 90°.
        double sweepAngle = (now % RADAR_SWEEP_PERIOD_MS) / (double) RADAR_SWEEP_PERIOD_MS * 360.0;

        // With y pointing down, growing angles turn clockwise. At 0° the line points to 12 o'clock
        // and at 90° to 3 o'clock.
        double rad = Math.toRadians(sweepAngle - 90); // -90 so 0 deg points up

        // Sweep line — bright green
        g2d.setColor(RADAR_SWEEP_COLOR);
        g2d.setStroke(new BasicStroke(2.0f));
        int endX = cx + (int)(Math.cos(rad) * radius);
        int endY = cy + (int)(Math.sin(rad) * radius);
        g2d.drawLine(cx, cy, endX, endY);

        g2d.setClip(oldClip);
    }

    private static void drawRadarBezel(Graphics2D g2d, int cx, int cy, int radius) {
        g2d.setColor(RADAR_BEZEL_COLOR);
        g2d.setStroke(new BasicStroke(4.0f));
        g2d.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);
    }

    private static void uploadRadarToGpu(RadarInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < RADAR_TEX_HEIGHT; py++) {
            for (int px = 0; px < RADAR_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * RADAR_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }

    // =======================================================================
    // ANALOG ALTIMETER DIAL
    //
    // Clock-style altimeter: a circular face with numbered tick marks 0-9
    // and a single needle that makes one full revolution every 100 blocks.
    //
    // Drawn into a 200x200 DynamicTexture, clipped to a circle, with a fixed
    // bezel.  Rotation: (altitude % 100) / 100 * 360 degrees clockwise from 12 o'clock.
    // =======================================================================

    public static final int ALTIMETER_TEX_WIDTH  = 200;
    public static final int ALTIMETER_TEX_HEIGHT = 200;

    private static final Color ALTIMETER_FACE_COLOR   = new Color(16, 16, 16);
    private static final Color ALTIMETER_BEZEL_COLOR  = new Color(32, 32, 32);
    private static final Color ALTIMETER_TICK_COLOR   = Color.WHITE;
    private static final Color ALTIMETER_NEEDLE_COLOR = new Color(255, 48, 48);

    private static class AltimeterInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    private static final Map<Integer, AltimeterInstance> ALTIMETER_INSTANCES = new HashMap<>();

    private static AltimeterInstance altimeterInstanceFor(int entityId) {
        return ALTIMETER_INSTANCES.computeIfAbsent(entityId, id -> {
            AltimeterInstance inst = new AltimeterInstance();
            inst.backBuffer = new BufferedImage(ALTIMETER_TEX_WIDTH, ALTIMETER_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            inst.g2d.setFont(new Font("Monospaced", Font.PLAIN, 26));
            NativeImage nativeImage = new NativeImage(ALTIMETER_TEX_WIDTH, ALTIMETER_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/altimeter_" + id);
            inst.texture = new DynamicTexture(() -> "thx_altimeter_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the altimeter dial texture for a specific helicopter.
     * @param entityId 헬리콥터 엔티티 ID
     * @param altitude Y 블록 높이
     * @return 갱신된 텍스처 Identifier
     */
    public static Identifier updateAltimeter(int entityId, double altitude) {
        AltimeterInstance inst = altimeterInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;

        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, ALTIMETER_TEX_WIDTH, ALTIMETER_TEX_HEIGHT);
        g2d.setComposite(oldComposite);

        int cx = ALTIMETER_TEX_WIDTH  / 2;
        int cy = ALTIMETER_TEX_HEIGHT / 2;
        int radius = Math.min(cx, cy) - 6;

        drawAltimeterFace(g2d, cx, cy, radius);
        drawAltimeterNeedle(g2d, cx, cy, radius, altitude);
        // The bezel is drawn after the needle so it covers the face edge.
        drawAltimeterBezel(g2d, cx, cy, radius);

        uploadAltimeterToGpu(inst);
        return inst.textureLocation;
    }

    /**
     * Draws the face: dark background circle and 10 ticks labeled 0-9
     * around one full needle revolution.
     */
    private static void drawAltimeterFace(Graphics2D g2d, int cx, int cy, int radius) {
        Shape oldClip = g2d.getClip();
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        g2d.setColor(ALTIMETER_FACE_COLOR);
        g2d.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);

        // 10 tick marks around the face, 36 degrees apart. Tick 0 is at 12 o'clock (top).
        g2d.setColor(ALTIMETER_TICK_COLOR);
        g2d.setStroke(new BasicStroke(2.0f));
        for (int i = 0; i < 10; i++) {
            // Start at 12 o'clock (-90 degrees in standard math) and go clockwise.
            double rad = Math.toRadians(i * 36.0 - 90);
            int outerR = radius - 2;
            int innerR = outerR - 10;
            int x1 = cx + (int)(Math.cos(rad) * innerR);
            int y1 = cy + (int)(Math.sin(rad) * innerR);
            int x2 = cx + (int)(Math.cos(rad) * outerR);
            int y2 = cy + (int)(Math.sin(rad) * outerR);
            g2d.drawLine(x1, y1, x2, y2);

            // Digit label inside the ring.
            int numR = innerR - 12;
            // The digit centres are 70 px from the centre. The +5 lowers the baseline so a 26 pt
            // digit is roughly centred on that point.
            int nx = cx + (int)(Math.cos(rad) * numR);
            int ny = cy + (int)(Math.sin(rad) * numR);
            drawCenteredString(g2d, Integer.toString(i), nx, ny + 5, ALTIMETER_TICK_COLOR);
        }

        g2d.setClip(oldClip);
    }

    /**
     * Draws the needle as a red line through the center with a short tail.
     * The needle angle corresponds to (altitude % 100) / 100 of a revolution,
     * so it makes one full clockwise revolution every 100 blocks.
     * At 0 altitude it points straight up (12 o'clock).
     *
     * Needle length: stops just inside the tick ring.
     */
    private static void drawAltimeterNeedle(Graphics2D g2d, int cx, int cy, int radius, double altitude) {
        // fraction is 0.0..1.0 for one 100-block revolution.
        double fraction = (altitude % 100.0) / 100.0;
        // Negative altitudes (below Y=0) would produce a negative modulo result;
        // wrap to positive range so the needle always points the right direction.
        if (fraction < 0) fraction += 1.0;

        // Rotate the needle from 12 o'clock clockwise.
        // -90 degrees converts "0 radians = East" to "0 radians = North".
        double rad = Math.toRadians(fraction * 360.0 - 90);

        // With radius 94 the needle is 78 px long. Digits sit at 70 px and ticks span 82..92 px.
        int needleLen = radius - 16; // Stops just inside the tick ring
        int tailLen = 14;            // Counterweight tail behind center

        g2d.setColor(ALTIMETER_NEEDLE_COLOR);
        g2d.setStroke(new BasicStroke(3.0f));

        // Main shaft from tail to tip
        int tipX = cx + (int)(Math.cos(rad) * needleLen);
        int tipY = cy + (int)(Math.sin(rad) * needleLen);
        int tailX = cx - (int)(Math.cos(rad) * tailLen);
        int tailY = cy - (int)(Math.sin(rad) * tailLen);
        g2d.drawLine(tailX, tailY, tipX, tipY);

        // Pivot hub at center
        g2d.fillOval(cx - 4, cy - 4, 8, 8);
    }

    private static void drawAltimeterBezel(Graphics2D g2d, int cx, int cy, int radius) {
        g2d.setColor(ALTIMETER_BEZEL_COLOR);
        g2d.setStroke(new BasicStroke(4.0f));
        g2d.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);
    }

    private static void uploadAltimeterToGpu(AltimeterInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < ALTIMETER_TEX_HEIGHT; py++) {
            for (int px = 0; px < ALTIMETER_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * ALTIMETER_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }

    // =======================================================================
    // COMPASS DIAL
    //
    // Classic magnetic compass drawn as a rotating card: a circular face with
    // 8 cardinal/intercardinal points (N NE E SE S SW W NW) labeled around the
    // ring. The entire card rotates so that the current heading is always at
    // the top (heading-up display).
    //
    // We do NOT reuse drawCompassStrip() here, because that function renders
    // a horizontal strip with no rotation. The compass dial needs a full 360
    // rotation with the directions arranged around a circle.
    //
    // Drawn at 200x200, clipped to a circle, with a fixed bezel and top index
    // triangle similar to the nav ball.
    // =======================================================================

    public static final int COMPASS_TEX_WIDTH  = 200;
    public static final int COMPASS_TEX_HEIGHT = 200;

    private static final Color COMPASS_FACE_COLOR  = new Color(16, 16, 16);
    private static final Color COMPASS_BEZEL_COLOR = new Color(32, 32, 32);
    private static final Color COMPASS_CARD_COLOR  = Color.WHITE;
    private static final Color COMPASS_LUBBER_LINE_COLOR = new Color(255, 48, 48);

    private static class CompassInstance {
        DynamicTexture texture;
        BufferedImage backBuffer;
        Graphics2D g2d;
        Identifier textureLocation;
    }

    private static final Map<Integer, CompassInstance> COMPASS_INSTANCES = new HashMap<>();

    private static CompassInstance compassInstanceFor(int entityId) {
        return COMPASS_INSTANCES.computeIfAbsent(entityId, id -> {
            CompassInstance inst = new CompassInstance();
            inst.backBuffer = new BufferedImage(COMPASS_TEX_WIDTH, COMPASS_TEX_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            inst.g2d = inst.backBuffer.createGraphics();
            inst.g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            inst.g2d.setFont(new Font("Monospaced", Font.BOLD, 20));
            NativeImage nativeImage = new NativeImage(COMPASS_TEX_WIDTH, COMPASS_TEX_HEIGHT, false);
            inst.textureLocation = Identifier.fromNamespaceAndPath(
                    "thxhelicoptermodremastered", "dynamic/compass_" + id);
            inst.texture = new DynamicTexture(() -> "thx_compass_" + id, nativeImage);
            Minecraft.getInstance().getTextureManager()
                    .register(inst.textureLocation, inst.texture);
            return inst;
        });
    }

    /**
     * Updates and uploads the compass dial texture for a specific helicopter.
     * @param entityId 헬리콥터 엔티티 ID
     * @param headingDegrees 기체 heading degrees (0=North, 90=East, 180=South, 270=West)
     * @return 갱신된 텍스처 Identifier
     */
    public static Identifier updateCompass(int entityId, float headingDegrees) {
        CompassInstance inst = compassInstanceFor(entityId);
        Graphics2D g2d = inst.g2d;

        Composite oldComposite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.Clear);
        g2d.fillRect(0, 0, COMPASS_TEX_WIDTH, COMPASS_TEX_HEIGHT);
        g2d.setComposite(oldComposite);

        int cx = COMPASS_TEX_WIDTH  / 2;
        int cy = COMPASS_TEX_HEIGHT / 2;
        int radius = Math.min(cx, cy) - 6;

        // Background face circle — drawn without transform so it stays still.
        g2d.setColor(COMPASS_FACE_COLOR);
        // The face is drawn outside the rotation, so only the card turns.
        g2d.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);

        // The card (N/NE/E/SE/S/SW/W/NW + tick marks) is drawn with a
        // rotated AffineTransform. We rotate the *card*, not the case, so that
        // the lubber line at the top stays fixed.
        drawCompassCard(g2d, cx, cy, radius, headingDegrees);

        // Fixed lubber line (top index triangle) — outside the clipped card.
        drawCompassLubberLine(g2d, cx, cy, radius);

        // Bezel ring on top of everything.
        g2d.setColor(COMPASS_BEZEL_COLOR);
        // The bezel is drawn last so its 4 px stroke covers the clipped edge of the card.
        g2d.setStroke(new BasicStroke(4.0f));
        g2d.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);

        uploadCompassToGpu(inst);
        return inst.textureLocation;
    }

    /**
     * Draws the rotating compass card: 8 direction labels and radial tick
     * marks, rotated as a whole so the current heading is at the top of the ring.
     */
    private static void drawCompassCard(Graphics2D g2d, int cx, int cy, int radius, float headingDegrees) {
        Shape oldClip = g2d.getClip();
        // The clip is set before the rotation, and a circle about the centre is unchanged by
        // rotation, so the card never spills past the face.
        g2d.setClip(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2));

        AffineTransform oldTransform = g2d.getTransform();
        // Rotate the card by the negated heading so the current heading
        // is at 12 o'clock (top of ring).
        g2d.rotate(Math.toRadians(-headingDegrees), cx, cy);

        String[] dirs = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

        g2d.setColor(COMPASS_CARD_COLOR);
        g2d.setStroke(new BasicStroke(2.0f));

        for (int i = 0; i < dirs.length; i++) {
            double dirDeg = i * 45.0;
            double rad = Math.toRadians(dirDeg - 90); // -90 so 0 deg = North = top

            // Tick mark: short radial line just inside the ring edge.
            int outerR = radius - 4;
            int innerR = outerR - 8;
            int x1 = cx + (int)(Math.cos(rad) * innerR);
            int y1 = cy + (int)(Math.sin(rad) * innerR);
            int x2 = cx + (int)(Math.cos(rad) * outerR);
            int y2 = cy + (int)(Math.sin(rad) * outerR);
            g2d.drawLine(x1, y1, x2, y2);

            // Direction label positioned further inward so it stays readable.
            int labelR = innerR - 16;
            int lx = cx + (int)(Math.cos(rad) * labelR);
            int ly = cy + (int)(Math.sin(rad) * labelR);
            // Labels are drawn in the rotated frame, so they turn with the card. At heading 180
            // the N label sits at the bottom, upside down.
            drawCenteredString(g2d, dirs[i], lx, ly + 6, COMPASS_CARD_COLOR);
        }

        // The transform is restored before the clip, so the lubber line and bezel drawn afterwards
        // use unrotated coordinates and no clip.
        g2d.setTransform(oldTransform);
        g2d.setClip(oldClip);
    }

    /** Fixed "lubber line" triangle above the compass face, pointing down at it. */
    private static void drawCompassLubberLine(Graphics2D g2d, int cx, int cy, int radius) {
        g2d.setColor(COMPASS_LUBBER_LINE_COLOR);
        int[] xs = {cx - 5, cx + 5, cx};
        int[] ys = {cy - radius - 10, cy - radius - 10, cy - radius - 2};
        g2d.fillPolygon(xs, ys, 3);
    }

    private static void uploadCompassToGpu(CompassInstance inst) {
        int[] argb = ((DataBufferInt) inst.backBuffer.getRaster().getDataBuffer()).getData();
        NativeImage nativeImage = inst.texture.getPixels();
        if (nativeImage == null) return;
        for (int py = 0; py < COMPASS_TEX_HEIGHT; py++) {
            for (int px = 0; px < COMPASS_TEX_WIDTH; px++) {
                nativeImage.setPixel(px, py, argb[py * COMPASS_TEX_WIDTH + px]);
            }
        }
        inst.texture.upload();
    }
}
