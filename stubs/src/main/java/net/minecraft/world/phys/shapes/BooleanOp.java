// Plain stand-in for Minecraft's BooleanOp (net.minecraft.world.phys.shapes.BooleanOp).
package net.minecraft.world.phys.shapes;

/**
 * Defines only three of the sixteen operations in Minecraft's BooleanOp.
 */
public interface BooleanOp {
    BooleanOp OR = (a, b) -> a || b;
    BooleanOp AND = (a, b) -> a && b;
    BooleanOp ONLY_FIRST = (a, b) -> a && !b;

    boolean apply(boolean first, boolean second);
}
