/*
 * Keeps one lock-guarded Random: callers seed it from an id through toSeed and setSeed, then draw
 * numbers with nextInt.
 */
package com.elririo.utils;

import java.util.Random;

/**
 * One shared random generator that can be seeded, so a seeded sequence (a ticket's key) repeats.
 */
public class RandomUtils {
    private static final Random random = new Random();

    /** A number from min (inclusive) to max (exclusive). */
    public static int nextInt(int min, int max) {
        synchronized (random) {
            // Random.nextInt needs a positive bound, so max must exceed min; min 5 and max 8 give
            // 5, 6 or 7.
            return min + random.nextInt(max - min);
        }
    }

    public static void setSeed(long seed) {
        synchronized (random) {
            random.setSeed(seed);
        }
    }

    /** Spreads the bits of a value (a ticket id) into a seed. */
    public static long toSeed(long value) {
        // Long arithmetic wraps silently. The xor-shifts and multiplications spread the input's
        // bits across the result, so neighbouring ids do not give neighbouring seeds.
        long z = value + 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
