// Stand-in for Brigadier (not the real library): the source and input of a running command.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource, String getInput) {
}
