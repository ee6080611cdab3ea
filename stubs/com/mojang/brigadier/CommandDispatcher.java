// Brigadier stand-in: registers literal trees and runs a space-separated input.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

	/**
	 * Registering a second tree under the same literal replaces the first here; Brigadier merges
	 * their children.
	 */
	public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }

	public LiteralArgumentBuilder<S> getRoot(String name) { return roots.get(name); }

	public int execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.trim().split("\\s+");
		LiteralArgumentBuilder<S> node = roots.get(words[0]);
		for (int i = 1; node != null && i < words.length; i++)
			node = node.getChild(words[i]);
		if (node == null || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, input));
	}
}
