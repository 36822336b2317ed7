// Plain stand-in for Minecraft's VoxelShape (net.minecraft.world.phys.shapes.VoxelShape).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public AABB bounds() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        AABB result = boxes.get(0);
        for (AABB box : boxes) {
            result = result.minmax(box);
        }
        return result;
    }

    public double min(net.minecraft.core.Direction.Axis axis) {
        if (boxes.isEmpty()) {
            return Double.POSITIVE_INFINITY;
        }
        AABB b = bounds();
        return switch (axis) {
            case X -> b.minX;
            case Y -> b.minY;
            case Z -> b.minZ;
        };
    }

    public double max(net.minecraft.core.Direction.Axis axis) {
        if (boxes.isEmpty()) {
            return Double.NEGATIVE_INFINITY;
        }
        AABB b = bounds();
        return switch (axis) {
            case X -> b.maxX;
            case Y -> b.maxY;
            case Z -> b.maxZ;
        };
    }

    public VoxelShape move(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB box : boxes) {
            moved.add(box.move(x, y, z));
        }
        return new VoxelShape(moved);
    }

    /**
     * Returns the same shape with its boxes untouched. Minecraft's optimize merges the shape into
     * simpler boxes, so toAabbs can list overlapping or split boxes here.
     */
    public VoxelShape optimize() {
        return this;
    }
}
