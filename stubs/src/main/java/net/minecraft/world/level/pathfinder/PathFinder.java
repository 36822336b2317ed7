// Plain stand-in for Minecraft's PathFinder (net.minecraft.world.level.pathfinder.PathFinder).
package net.minecraft.world.level.pathfinder;

/** Holds its evaluator and node budget; no path search is done. */
public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    public NodeEvaluator getNodeEvaluator() {
        return nodeEvaluator;
    }

    public int getMaxVisitedNodes() {
        return maxVisitedNodes;
    }
}
