// Minecraft 1.21.11 stand-in: names one layer of one entity model.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
