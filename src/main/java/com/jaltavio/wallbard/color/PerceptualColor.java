/*
 * Builds colours from a hue and a light level using hand-tuned tables and returns packed RGB via
 * HslColor.toRgb. A hue becomes a fractional position among hueAnchors, and every other table is
 * read at that position, so all tables must stay parallel to hueAnchors. At light 50 the base hue,
 * saturation and lightness come from hueTargets, chromaTable and lightTable. Other levels move
 * lightness by a per-hue slope and shift hue and saturation in proportion to that move. mapTable
 * applies this to a series of levels at one hue.
 */
package com.jaltavio.wallbard.color;

public class PerceptualColor extends HslColor {
    /**
     * Full saturation at the base light level 50.
     */
    public PerceptualColor(double hue) {
        super(hue, 100.0, 50.0);
    }
    public PerceptualColor(double hue, double saturation, double lightness) {
        super(hue, saturation, lightness);
    }

    /**
     * fractionalIndex searches these in order, so they must stay ascending.
     */
    static double[] hueAnchors = new double[] {
            0, 11, 22, 23, 29, 36, 45, 52, 60, 68, 78, 86, 95, 103, 104, 108, 109, 111, 120, 128, 136, 148, 153, 167, 183, 194, 201, 211, 219, 226, 229, 234, 240, 251, 258, 266, 273, 284, 291, 296, 301, 308, 321, 325, 331, 338, 343, 347, 354, 355, 356, 360
    };

    static double[] hueTargets = new double[] {
            0, 6, 12, 13, 16, 20, 25, 29, 33, 37, 42, 46, 50, 54, 54, 56, 56, 57, 61, 66, 71, 80, 86, 102, 123, 141, 152, 166, 180, 190, 195, 201, 209, 217, 222, 229, 237, 253, 264, 273, 285, 300, 321, 327, 334, 342, 347, 350, 356, 357, 357, 360
    };

    static double[] chromaTable = new double[] {
            82, 78, 76, 71, 76, 77, 78, 82, 84, 87, 90, 91, 94, 92, 92, 84, 84, 77, 64, 57, 52, 46, 43, 35, 30, 37, 46, 54, 59, 63, 66, 69, 63, 51, 45, 39, 34, 34, 36, 39, 45, 48, 61, 63, 68, 75, 75, 80, 84, 86, 86, 82
    };

    static double[] lightTable = new double[] {
            42, 46, 48, 50, 51, 51, 52, 53, 54, 55, 56, 56, 56, 54, 54, 53, 53, 52, 51, 51, 52, 51, 51, 50, 49, 44, 39, 35, 32, 34, 35, 38, 41, 42, 41, 43, 42, 40, 37, 34, 30, 27, 29, 31, 32, 34, 36, 36, 39, 40, 40, 42
    };

    /**
     * Per-hue multipliers on the lightness change when it is negative; the light-prefixed tables
     * are used when it is positive.
     */
    static double[] darkHueShift = new double[] {
            0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.5, 0.5, 0.5, 0.5, 0.4, 0.4, 0.4, 0.4, 0.3, 0.0, -0.1, -0.1, -0.4, -0.4, -0.4, -0.4, -0.4, -0.4, -0.3, -0.3, -0.2, -0.2, -0.2, -0.3, -0.2, -0.2, -0.2, -0.2, 0.0, 0.2, 0.2, 0.2, 0.3, 0.4, 0.3, 0.3, 0.3, 0.3, 0.3, 0.3, 0.3, 0.4, 0.4
    };

    static double[] lightHueShift = new double[] {
            0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.3, 0.3, 0.3, 0.3, 0.2, 0.2, 0.2, 0.1, 0.1, 0.1, 0.0, -0.1, -0.1, -0.3, -0.4, -0.4, -0.4, -0.4, -0.4, -0.3, -0.3, -0.2, -0.2, -0.2, -0.3, -0.2, -0.2, -0.2, -0.2, 0.0, 0.2, 0.2, 0.2, 0.3, 0.4, 0.3, 0.3, 0.3, 0.3, 0.3, 0.3, 0.3, 0.4, 0.4
    };

    static double[] darkChromaShift = new double[] {
            -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.3, -0.3, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.2, -0.4, -0.4, -0.4, -0.4, -0.4, -0.4, -0.4, -0.4, -0.1, -0.4, -0.4, -0.4, -0.4, -0.2, -0.1, -0.5, -0.6, -0.7, -0.7, -0.7, -0.9, -0.4, -0.1, -0.2, -0.6, -0.3, -0.2, -0.1, -0.2, -0.2, -0.2
    };

    static double[] lightChromaShift = new double[] {
            -0.3, 0.0, 0.2, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.4, 0.3, 0.1, 0.0, 0.0, 0.1, 0.4, 0.4, 0.4, 0.4, 0.6, 0.7, 1.1, 1.4, 1.1, 0.5, 0.2, 0.2, 0.2, 0.3, 0.3, 0.4, 0.4, 0.5, 0.7, 0.7, 0.9, 0.7, 0.6, 0.4, 0.2, 0.2, 0.1, 0.3, 0.2, 0.2, 0.0, -0.2, -0.2, -0.3, -0.3, -0.3
    };

    /**
     * Lightness change per unit of light below 50; lightLightnessSlope is used above 50.
     */
    static double[] darkLightnessSlope = new double[] {
            1.06, 1.02, 1.06, 1.14, 1.2, 1.12, 1.02, 1.02, 1.05, 1.09, 1.1, 1.09, 1.1, 1.07, 1.07, 1.07, 1.07, 1.04, 1.01, 1.06, 1.04, 1.01, 1.04, 1.09, 1.08, 0.91, 0.99, 0.83, 0.83, 0.79, 0.77, 0.92, 0.99, 1.1, 1.22, 1.2, 1.2, 1.2, 1.3, 1.07, 1.02, 0.97, 0.87, 0.85, 0.77, 0.89, 0.97, 0.91, 0.87, 0.91, 0.95, 1.06
    };

    static double[] lightLightnessSlope = new double[] {
            1.49, 1.53, 1.55, 1.38, 1.1, 1.11, 1.35, 1.78, 1.96, 1.98, 1.93, 2.61, 2.37, 2.9, 2.85, 2.69, 2.55, 2.42, 2.08, 1.83, 1.45, 1.45, 1.43, 1.63, 1.63, 1.75, 2.02, 2.04, 2.04, 1.75, 1.76, 1.57, 1.58, 1.63, 1.57, 1.47, 1.45, 1.57, 1.65, 1.68, 1.75, 1.83, 1.56, 1.52, 1.5, 1.45, 1.41, 1.41, 1.34, 1.32, 1.32, 1.49
    };

    /**
     * One colour per entry of lights, all sharing hue and centerSat.
     */
    public static int[] mapTable(double hue, double centerSat, double[] lights) {
        int[] output = new int[lights.length];
        for (int i = 0; i < output.length; i++) {
            output[i] = perceptualToRgb(hue, centerSat, lights[i]);
        }
        return output;
    }

    /**
     * The light input at which perceptualToRgb's output lightness reaches 0 before clamping: 50 -
     * lightTable / darkLightnessSlope. At hue 0 that is 50 - 42 / 1.06 ≈ 10.4.
     */
    public static double lowLightnessOfHue(double h) {
        h = normalizeHue(h);
        return 0 - interpolate(h, PerceptualColor.hueAnchors, PerceptualColor.lightTable) / interpolate(h, PerceptualColor.hueAnchors, PerceptualColor.darkLightnessSlope) + 50;
    }
    /**
     * The same for lightness 100: 50 + (100 - lightTable) / lightLightnessSlope, which is ≈ 88.9
     * at hue 0.
     */
    public static double highLightnessOfHue(double h) {
        h = normalizeHue(h);
        return (100 - interpolate(h, PerceptualColor.hueAnchors, PerceptualColor.lightTable)) / interpolate(h, PerceptualColor.hueAnchors, PerceptualColor.lightLightnessSlope) + 50;
    }

    /**
     * At hue 0 and light 40: idx is 0, giving base hue 0, lightness 42 and saturation 82. Delta =
     * -10 * 1.06 = -10.6. The hue shift is -10.6 * 0.4 * 1.2 = -5.088, which wraps to 354.912.
     * Saturation becomes 82 + 2.12 = 84.12 and lightness 31.4.
     */
    public static int perceptualToRgb(double h, double centerSat, double light) {
        double hue = normalizeHue(h);
        double idx = fractionalIndex(hue, PerceptualColor.hueAnchors);
        double targetHue = interpolateTable(idx, PerceptualColor.hueTargets);
        double targetLight = interpolateTable(idx, PerceptualColor.lightTable);
        double targetSat = interpolateTable(idx, PerceptualColor.chromaTable);
        // At exactly 50 the base values pass through unchanged.
        if (light != 50) {
            double lightnessDelta = 0.0;
            if (light < 50) {
                lightnessDelta = (light - 50) * interpolateTable(idx, PerceptualColor.darkLightnessSlope);
            } else if (light > 50) {
                lightnessDelta = (light - 50) * interpolateTable(idx, PerceptualColor.lightLightnessSlope);
            }
            double hueDelta = 0.0;
            double satDelta = 0.0;
            // The sign of lightnessDelta picks the dark or light shift tables; the hue shift gets
            // a further factor of 1.2.
            if (lightnessDelta < 0) {
                hueDelta = lightnessDelta * interpolateTable(idx, PerceptualColor.darkHueShift) * 1.2;
                satDelta = lightnessDelta * interpolateTable(idx, PerceptualColor.darkChromaShift);
            } else if (lightnessDelta > 0) {
                hueDelta = lightnessDelta * interpolateTable(idx, PerceptualColor.lightHueShift) * 1.2;
                satDelta = lightnessDelta * interpolateTable(idx, PerceptualColor.lightChromaShift);
            }
            // The shifted hue is wrapped back into range, and saturation and lightness are clamped
            // to 0..100.
            targetHue = normalizeHue(targetHue + hueDelta);
            targetSat = clamp(targetSat + satDelta, 0, 100);
            targetLight = clamp(targetLight + lightnessDelta, 0, 100);
        }
        // centerSat scales saturation proportionally, so 50 halves it; 100 or more leaves it as
        // is.
        if (centerSat < 100) {
            targetSat = clamp(targetSat * centerSat / 100, 0, 100);
        }
        // toRgb also applies HslColor's saturationScale.
        return HslColor.toRgb(targetHue, targetSat, targetLight);
    }
}
