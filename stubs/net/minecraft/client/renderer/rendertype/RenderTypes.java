// Minecraft 1.21.11 stand-in: factories for the render types the mod uses.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private RenderTypes() {
	}

	/** Entity geometry that skips fully transparent texels. */
	public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture); }
}
