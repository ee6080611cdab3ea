// Minecraft 1.21.11 stand-in: an entity's base attributes (only max health here).
package net.minecraft.world.entity.ai.attributes;

public record AttributeSupplier(double maxHealth) {
	public static class Builder {
		private double maxHealth = 20.0;

		public Builder maxHealth(double maxHealth) {
			this.maxHealth = maxHealth;
			return this;
		}

		public AttributeSupplier build() { return new AttributeSupplier(maxHealth); }
	}
}
