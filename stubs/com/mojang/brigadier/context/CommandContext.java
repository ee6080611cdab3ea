// Brigadier stand-in: the source and input of a running command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource, String getInput) {
}
