// Minecraft 1.21.11 stand-in: the type of an item data component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
