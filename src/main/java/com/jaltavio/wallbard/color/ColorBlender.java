/*
 * Blends colours pinned at 2D points into one HSL colour for a query position, weighting each
 * point by the inverse square of its distance. Hue is averaged as signed offsets from the plain
 * mean hue, wrapped into a half turn, so hues either side of 0/360 blend across that seam;
 * saturation and lightness are plain weighted means.
 */
package com.jaltavio.wallbard.color;

public class ColorBlender {
    public double posX;
    public double posY;
    public HslColor color;
    /**
     * With two or more points this one object is returned and overwritten by every later call, so
     * callers copy it if they keep it.
     */
    private static HslColor scratchColor = new HslColor();

    public ColorBlender(double x, double y, HslColor c) {
        posX = x;
        posY = y;
        color = c;
    }

    /**
     * Wraps main - other into about -180..180: main 10 and other 350 give diff -340, then (-340 -
     * 180) % 360 + 180 = 20.
     */
    private static double wrapHueDifference(double main, double other) {
        double diff = main - other;
        if (diff >= 0) {
            diff = (diff + 180) % 360 - 180;
        } else {
            diff = (diff - 180) % 360 + 180;
        }
        return diff;
    }

    public static HslColor interpolateColor(ColorBlender[] points, double xPos, double yPos) {
        HslColor result;
        if (points.length == 1) {
            result = points[0].color;
        } else {
            double baseHue = 0.0;
            for (ColorBlender point : points) {
                baseHue += point.color.hue / points.length;
            }
            double hueWeightSum = 0.0;
            double hueSum = 0.0;
            double saturationSum = 0.0;
            double lightnessSum = 0.0;
            double weightSum = 0.0;
            for (ColorBlender point : points) {
                double xDif = xPos - point.posX;
                double yDif = yPos - point.posY;
                double dist = xDif * xDif + yDif * yDif;
                // A query exactly on a point returns that point's own colour object, which also
                // avoids dividing by zero below.
                if (dist == 0) {
                    return point.color;
                }
                double weight = 1.0 / dist;
                // Only colours that have a saturation contribute to the hue
                if (point.color.saturation > 0) {
                    // Running mean equal to sum(offset*weight)/sum(weight); if no point is
                    // saturated it stays 0 and the hue is baseHue.
                    hueSum = (hueSum * hueWeightSum + wrapHueDifference(point.color.hue, baseHue)*weight) / (hueWeightSum + weight);
                    hueWeightSum += weight;
                }
                saturationSum += point.color.saturation*weight;
                lightnessSum += point.color.lightness*weight;
                weightSum += weight;
            }
            // The hue may leave 0..360 here; hslToRgb normalises it.
            scratchColor.set(baseHue + hueSum, saturationSum /weightSum, lightnessSum /weightSum);
            result = scratchColor;
        }

        return result;
    }
}
