// Minecraft 1.21.11 stand-in: a plain text component.
package net.minecraft.network.chat;

/**
 * This has no equals, so components compare by identity, unlike the game's.
 */
public final class Component {
	private final String text;

	private Component(String text) { this.text = text; }

	public static Component literal(String text) { return new Component(text); }

	public String getString() { return text; }

	@Override
	public String toString() { return text; }
}
