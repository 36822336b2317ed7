// Plain stand-in for Minecraft's Vec3i (net.minecraft.core.Vec3i).
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i setY(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public int get(Direction.Axis axis) {
        return axis.choose(x, y, z);
    }

    public Vec3i offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
    }

    public Vec3i offset(Vec3i other) {
        return offset(other.getX(), other.getY(), other.getZ());
    }

    public Vec3i subtract(Vec3i other) {
        return offset(-other.getX(), -other.getY(), -other.getZ());
    }

    /**
     * Always returns a new Vec3i, unlike Minecraft, which returns this for a factor of 1 and ZERO
     * for a factor of 0.
     */
    public Vec3i multiply(int factor) {
        return new Vec3i(x * factor, y * factor, z * factor);
    }

    public Vec3i above() {
        return above(1);
    }

    public Vec3i above(int n) {
        return relative(Direction.UP, n);
    }

    public Vec3i below() {
        return below(1);
    }

    public Vec3i below(int n) {
        return relative(Direction.DOWN, n);
    }

    public Vec3i north() {
        return north(1);
    }

    public Vec3i north(int n) {
        return relative(Direction.NORTH, n);
    }

    public Vec3i south() {
        return south(1);
    }

    public Vec3i south(int n) {
        return relative(Direction.SOUTH, n);
    }

    public Vec3i west() {
        return west(1);
    }

    public Vec3i west(int n) {
        return relative(Direction.WEST, n);
    }

    public Vec3i east() {
        return east(1);
    }

    public Vec3i east(int n) {
        return relative(Direction.EAST, n);
    }

    public Vec3i relative(Direction direction) {
        return relative(direction, 1);
    }

    public Vec3i relative(Direction direction, int n) {
        return n == 0 ? this : new Vec3i(x + direction.getStepX() * n, y + direction.getStepY() * n, z + direction.getStepZ() * n);
    }

    public Vec3i cross(Vec3i other) {
        return new Vec3i(y * other.getZ() - z * other.getY(), z * other.getX() - x * other.getZ(), x * other.getY() - y * other.getX());
    }

    public double distSqr(Vec3i other) {
        return distToLowCornerSqr(other.getX(), other.getY(), other.getZ());
    }

    public double distToLowCornerSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distToCenterSqr(double px, double py, double pz) {
        return distToLowCornerSqr(px - 0.5, py - 0.5, pz - 0.5);
    }

    public double distToCenterSqr(Position position) {
        return distToCenterSqr(position.x(), position.y(), position.z());
    }

    public boolean closerThan(Vec3i other, double distance) {
        return distSqr(other) < distance * distance;
    }

    public int distManhattan(Vec3i other) {
        return Math.abs(other.getX() - x) + Math.abs(other.getY() - y) + Math.abs(other.getZ() - z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i other && x == other.getX() && y == other.getY() && z == other.getZ();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i other) {
        if (y != other.getY()) {
            return y - other.getY();
        }
        return z == other.getZ() ? x - other.getX() : z - other.getZ();
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }

    @Override
    public String toString() {
        return "Vec3i{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
