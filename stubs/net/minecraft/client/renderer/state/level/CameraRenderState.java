// Minecraft 1.21.11 stand-in: the camera as one frame sees it; the stand-in draws from the origin.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
