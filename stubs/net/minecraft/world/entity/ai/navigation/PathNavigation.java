// Stand-in for Minecraft 1.21.11 (not the real game): a mob's path; the stand-in's mobs do not walk, so it only knows whether it was stopped.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean done = true;

    public void stop() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
