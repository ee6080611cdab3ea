// Stand-in for Minecraft 1.21.11 (not the real game): names one layer of one entity model.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() { return model + "#" + layer; }
}
