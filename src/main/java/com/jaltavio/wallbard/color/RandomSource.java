/*
 * Random source with static helpers that round to a multiple and produce evenly spaced values.
 */
package com.jaltavio.wallbard.color;

import java.util.Random;

public class RandomSource extends Random {
    private int lastIndex = -1;

    public static double roundToMultiple(double number, double multiple) {
        return Math.round(number / multiple) * multiple;
    }
    public static double[] linearSpace(int count, double center, double spread) {
        double[] output = new double[count];
        for (int i = 0; i < output.length; i++) {
            // Spreads values evenly from center - spread to center + spread, so (3, 50, 6) gives
            // 44, 50, 56; count must be at least 2.
            double n = (double)i / (output.length - 1);
            n = n * 2 - 1;
            n = n * spread + center;
            output[i] = n;
        }
        return output;
    }
    public double nextSymmetric(double range) {
        // Uniform from -range up to range.
        return (nextDouble() * 2 - 1) * range;
    }
}
