// Plain stand-in for Minecraft's RandomSource (net.minecraft.util.RandomSource).
package net.minecraft.util;

import java.util.Random;

/** Random numbers; wraps java.util.Random. */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandom(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    /**
     * This is just another create() here, not the single-threaded source seeded from
     * ThreadLocalRandom that Minecraft returns.
     */
    static RandomSource createNewThreadLocalInstance() {
        return create();
    }

    static RandomSource createThreadSafe() {
        return create();
    }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int nextInt(int origin, int bound) {
        if (origin >= bound) {
            throw new IllegalArgumentException("bound - origin is non positive");
        }
        return origin + nextInt(bound - origin);
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return nextInt(max - min + 1) + min;
    }

    default double triangle(double center, double spread) {
        return center + spread * (nextDouble() - nextDouble());
    }

    default void consumeCount(int count) {
        for (int i = 0; i < count; i++) {
            nextInt();
        }
    }

    /** The java.util.Random backed source. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        public JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public RandomSource fork() {
            return new JavaRandom(new Random(random.nextLong()));
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
