/*
 * Holds an HSL colour, with hue in degrees and saturation and lightness in 0..100, plus static
 * helpers that convert to and from 0..255 RGB channels and do piecewise-linear table lookups for
 * subclasses. rgbToHsl writes into an object the caller supplies. hslToRgb normalises the hue,
 * multiplies saturation by the class-wide saturationScale, clamps and packs an opaque colour.
 */
package com.jaltavio.wallbard.color;

public class HslColor {
    public double hue;
    public double saturation;
    public double lightness;
    /**
     * Shared by every hslToRgb call, so setSaturationScale changes all later output colours.
     */
    protected static double saturationScale = 1.0;

    public HslColor() {

    }
    public HslColor(double hue, double saturation, double lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }
    public void set(double hue, double saturation, double lightness) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }
    protected static double interpolate(double x, double[] xValues, double[] yValues) {
        int n = 0;
        while (n < xValues.length-2 && xValues[n+1] < x) n++;
        double factor = (x-xValues[n]) / (xValues[n+1]-xValues[n]);
        return lerp(factor, yValues[n], yValues[n+1]);
    }
    protected static double fractionalIndex(double x, double[] xValues) {
        int n = 0;
        while (n < xValues.length-2 && xValues[n+1] < x) n++;
        double factor = (x-xValues[n]) / (xValues[n+1]-xValues[n]);
        // Anchors {0,10,20} and x = 15 give 1.5, which interpolateTable then reads.
        return n + factor;
    }
    protected static double normalizeHue(double hue) {
        if (hue >= 360) {
            hue %= 360;
        } else if (hue < 0) {
            // A hue of -30 becomes 360 - 30 = 330.
            hue = 360 - (-hue % 360);
        }
        return hue;
    }

    protected static double interpolateTable(double x, double[] table) {
        // Truncation picks the lower entry, so x must be non-negative and below table.length - 1.
        int intX = (int)x;
        double c0 = table[intX];
        double c1 = table[intX+1];
        return c0 + (c1-c0) * (x-intX);
    }

    public static void setSaturationScale(double f) {
        saturationScale = f;
    }

    public static void rgbToHsl(double r, double g, double b, HslColor outputColor) {
        r /= 255;
        g /= 255;
        b /= 255;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double h, s, l;
        h = s = l = 0;
        if (max == min) {
            h = 0;
        } else if (max == r) {
            // Adding 360 before the modulo keeps the hue positive when g is below b.
            h = (60 * (g - b) / (max - min) + 360) % 360;
        } else if (max == g) {
            h = (b - r) * 60 / (max - min) + 120;
        } else if (max == b) {
            h = (r - g) * 60 / (max - min) + 240;
        }
        l = (max + min) / 2;
        if (max == min) {
            s = 0;
        } else if (l <= 0.5) {
            s = (max - min) / (max + min);
        } else {
            s = (max - min) / (2 - max - min);
        }
        // Red (255,0,0): max = r = 1, min = 0, h = 0, l = 0.5, s = 1, giving (0, 100, 50).
        outputColor.set(h, s * 100, l * 100);
    }
    public static void rgbIntToHsl(int rgb, HslColor outputColor) {
        // The alpha byte is ignored.
        rgbToHsl((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, (rgb >> 0) & 0xFF, outputColor);
    }
    public static int toRgb(double h, double s, double l) {
        return hslToRgb(h, s, l);
    }
    public static int hslToRgb(double h, double s, double l) {
        h = normalizeHue(h);
        h /= 360;
        s /= 100;
        l /= 100;
        s *= saturationScale;
        // Clamping comes after scaling, so out-of-range input or a large saturationScale cannot
        // push a channel past 255.
        s = Math.max(0, Math.min(s, 1));
        l = Math.max(0, Math.min(l, 1));
        double r, g, b;
        if (s == 0) {
            r = l * 255;
            g = l * 255;
            b = l * 255;
        } else {
            double q = l < 0.5 ? l * (1 + s) : l + s - s * l;
            double p = 2 * l - q;
            r = 255 * hueToRgbChannel(p, q, h + 1f/3f);
            g = 255 * hueToRgbChannel(p, q, h);
            b = 255 * hueToRgbChannel(p, q, h - 1f/3f);
        }
        // Alpha is forced opaque. For (0,100,50), q = 1 and p = 0, so the channels are 255, 0, 0
        // and the result is 0xFFFF0000.
        return (int) (0xFF000000 | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b));
    }
    private static double hueToRgbChannel(double p, double q, double h) {
        // Callers pass h ± 1/3, so the offset hue is wrapped back into 0..1.
        if (h < 0) h += 1;
        if (h > 1) h -= 1;
        if (6 * h < 1) {
            return p + ((q - p) * 6 * h);
        }
        if (2 * h < 1) {
            return q;
        }
        if (3 * h < 2) {
            return p + (2f/3f - h) * (q - p) * 6;
        }
        return p;
    }
    protected static double lerp(double factor, double a, double b) {
        return a + (b - a) * factor;
    }
    protected static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }
}
