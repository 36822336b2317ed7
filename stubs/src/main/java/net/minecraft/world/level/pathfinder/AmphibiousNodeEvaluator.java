// Plain stand-in for Minecraft's AmphibiousNodeEvaluator (net.minecraft.world.level.pathfinder.AmphibiousNodeEvaluator).
package net.minecraft.world.level.pathfinder;

/**
 * Scores no nodes here, while Minecraft's version extends WalkNodeEvaluator.
 */
public class AmphibiousNodeEvaluator extends NodeEvaluator {
    private final boolean prefersShallowSwimming;

    public AmphibiousNodeEvaluator(boolean prefersShallowSwimming) {
        this.prefersShallowSwimming = prefersShallowSwimming;
    }

    public boolean prefersShallowSwimming() {
        return prefersShallowSwimming;
    }
}
