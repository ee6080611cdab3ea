// Minecraft 1.21.11 stand-in: a stack of JOML transform matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

public class PoseStack {
	private final ArrayDeque<Pose> poses = new ArrayDeque<>();

	public PoseStack() { poses.push(new Pose(new Matrix4f())); }

	public void pushPose() { poses.push(last().copy()); }

	public void popPose() {
		if (isEmpty()) throw new IllegalStateException("popPose without pushPose");
		poses.pop();
	}

	public Pose last() { return poses.peek(); }

	/** True when every pushPose has been popped. */
	public boolean isEmpty() { return poses.size() == 1; }

	public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

	public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

	public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }

	public void mulPose(Matrix4fc matrix) { last().pose.mul(matrix); }

	public void mulPose(Quaternionfc rotation) { last().pose.rotate(rotation); }

	/**
	 * Pose holds only the position matrix; Minecraft's Pose also keeps a normal matrix that
	 * scaling and rotation update.
	 */
	public record Pose(Matrix4f pose) {
		public Pose copy() { return new Pose(new Matrix4f(pose)); }
	}
}
