// Plain stand-in for Minecraft's BlockPos (net.minecraft.core.BlockPos).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
    private static final long Y_MASK = (1L << Y_BITS) - 1L;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i other) {
        this(other.getX(), other.getY(), other.getZ());
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Position position) {
        return containing(position.x(), position.y(), position.z());
    }

    public static BlockPos containing(Vec3 vec) {
        return containing(vec.x, vec.y, vec.z);
    }

    // Packs x (26 bits), z (26 bits) and y (12 bits) into one long.
    public static long asLong(int x, int y, int z) {
        return ((x & XZ_MASK) << (XZ_BITS + Y_BITS)) | ((z & XZ_MASK) << Y_BITS) | (y & Y_MASK);
    }

    public static int getX(long packed) {
        return (int) (packed << 0 >> (XZ_BITS + Y_BITS));
    }

    public static int getY(long packed) {
        return (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
    }

    public static int getZ(long packed) {
        return (int) (packed << (XZ_BITS) >> (XZ_BITS + Y_BITS));
    }

    public static BlockPos of(long packed) {
        return new BlockPos(getX(packed), getY(packed), getZ(packed));
    }

    public long asLong() {
        return asLong(getX(), getY(), getZ());
    }

    public BlockPos immutable() {
        return this;
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(getX(), getY(), getZ());
    }

    @Override
    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(double dx, double dy, double dz) {
        return offset((int) dx, (int) dy, (int) dz);
    }

    @Override
    public BlockPos offset(Vec3i other) {
        return offset(other.getX(), other.getY(), other.getZ());
    }

    @Override
    public BlockPos subtract(Vec3i other) {
        return offset(-other.getX(), -other.getY(), -other.getZ());
    }

    @Override
    public BlockPos multiply(int factor) {
        return new BlockPos(getX() * factor, getY() * factor, getZ() * factor);
    }

    @Override
    public BlockPos above() {
        return relative(Direction.UP);
    }

    @Override
    public BlockPos above(int n) {
        return relative(Direction.UP, n);
    }

    @Override
    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    @Override
    public BlockPos below(int n) {
        return relative(Direction.DOWN, n);
    }

    @Override
    public BlockPos north() {
        return relative(Direction.NORTH);
    }

    @Override
    public BlockPos north(int n) {
        return relative(Direction.NORTH, n);
    }

    @Override
    public BlockPos south() {
        return relative(Direction.SOUTH);
    }

    @Override
    public BlockPos south(int n) {
        return relative(Direction.SOUTH, n);
    }

    @Override
    public BlockPos west() {
        return relative(Direction.WEST);
    }

    @Override
    public BlockPos west(int n) {
        return relative(Direction.WEST, n);
    }

    @Override
    public BlockPos east() {
        return relative(Direction.EAST);
    }

    @Override
    public BlockPos east(int n) {
        return relative(Direction.EAST, n);
    }

    @Override
    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    @Override
    public BlockPos relative(Direction direction, int n) {
        return n == 0 ? this : new BlockPos(getX() + direction.getStepX() * n, getY() + direction.getStepY() * n,
                getZ() + direction.getStepZ() * n);
    }

    public BlockPos relative(Direction.Axis axis, int n) {
        return switch (axis) {
            case X -> offset(n, 0, 0);
            case Y -> offset(0, n, 0);
            case Z -> offset(0, 0, n);
        };
    }

    @Override
    public BlockPos cross(Vec3i other) {
        return new BlockPos(getY() * other.getZ() - getZ() * other.getY(), getZ() * other.getX() - getX() * other.getZ(),
                getX() * other.getY() - getY() * other.getX());
    }

    public Vec3 getCenter() {
        return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5);
    }

    // Every position of the box, as one mutable position that moves on each step (copy with immutable() to keep it).
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public static Iterable<BlockPos> betweenClosed(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return () -> new java.util.Iterator<BlockPos>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private final int sizeX = maxX - minX + 1;
            private final int sizeY = maxY - minY + 1;
            private final long total = (long) sizeX * sizeY * (maxZ - minZ + 1);
            private long index;

            @Override
            public boolean hasNext() {
                return index < total;
            }

            @Override
            public BlockPos next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                int dx = (int) (index % sizeX);
                int dy = (int) ((index / sizeX) % sizeY);
                int dz = (int) (index / sizeX / sizeY);
                index++;
                return cursor.set(minX + dx, minY + dy, minZ + dz);
            }
        };
    }

    /**
     * This stub gathers all positions up front as separate immutable copies, while the real method
     * streams lazily over one reused mutable position.
     */
    public static Stream<BlockPos> betweenClosedStream(BlockPos a, BlockPos b) {
        List<BlockPos> list = new ArrayList<>();
        for (BlockPos pos : betweenClosed(a, b)) {
            list.add(pos.immutable());
        }
        return list.stream();
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        public MutableBlockPos set(double x, double y, double z) {
            return set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        public MutableBlockPos set(Vec3i other) {
            return set(other.getX(), other.getY(), other.getZ());
        }

        public MutableBlockPos set(long packed) {
            return set(getX(packed), getY(packed), getZ(packed));
        }

        public MutableBlockPos setWithOffset(Vec3i base, int dx, int dy, int dz) {
            return set(base.getX() + dx, base.getY() + dy, base.getZ() + dz);
        }

        public MutableBlockPos setWithOffset(Vec3i base, Direction direction) {
            return setWithOffset(base, direction.getStepX(), direction.getStepY(), direction.getStepZ());
        }

        public MutableBlockPos move(Direction direction) {
            return move(direction, 1);
        }

        public MutableBlockPos move(Direction direction, int n) {
            return move(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            return set(getX() + dx, getY() + dy, getZ() + dz);
        }

        public MutableBlockPos move(Vec3i offset) {
            return move(offset.getX(), offset.getY(), offset.getZ());
        }

        @Override
        public MutableBlockPos setX(int x) {
            super.setX(x);
            return this;
        }

        @Override
        public MutableBlockPos setY(int y) {
            super.setY(y);
            return this;
        }

        @Override
        public MutableBlockPos setZ(int z) {
            super.setZ(z);
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(this);
        }

        // Offsets of a mutable position give new immutable positions, as for any position.
        @Override
        public BlockPos offset(int dx, int dy, int dz) {
            return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
        }

        @Override
        public BlockPos relative(Direction direction, int n) {
            return new BlockPos(getX() + direction.getStepX() * n, getY() + direction.getStepY() * n,
                    getZ() + direction.getStepZ() * n);
        }
    }
}
