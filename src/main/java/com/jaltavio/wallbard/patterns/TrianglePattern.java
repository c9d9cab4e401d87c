/*
 * Tiles the same triangular grids as the mosaic pattern, but colours each cell by blending anchor
 * colours placed around the grid centre, evaluated at the cell's column and row. Hues, anchor
 * layout and rotation come from the reseeded shared generator. colorAt draws more random numbers
 * for each cell, so changing the loop order or adding random calls changes every later colour. The
 * grid is drawn inside a possibly mirrored save/restore block, and the gradient overlay comes
 * after it.
 */
package com.jaltavio.wallbard.patterns;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.jaltavio.wallbard.color.ColorBlender;
import com.jaltavio.wallbard.color.HslColor;
import com.jaltavio.wallbard.color.PerceptualColor;
import com.jaltavio.wallbard.color.RandomSource;

public class TrianglePattern extends Pattern2 {

    /**
     * Variant 0 shifts the hue by nextSymmetric(16) and passes it through roundToMultiple with 19.
     * Any other variant keeps the hue and applies nextSymmetric(5) and roundToMultiple with 5.5 to
     * the lightness instead.
     */
    private int colorAt(HslColor hslColor, int variant) {
        return (variant == 0) ?
            PerceptualColor.perceptualToRgb(RandomSource.roundToMultiple(hslColor.hue + random.nextSymmetric(16), 19),
                hslColor.saturation, hslColor.lightness) : PerceptualColor.perceptualToRgb(hslColor.hue, hslColor.saturation,
            RandomSource.roundToMultiple(hslColor.lightness + random.nextSymmetric(5), 5.5));
    }

    private Path trianglePath(Path path, float x1, float y1, float dx1, float dy1, float dx2, float dy2) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x1 + dx1, y1 + dy1);
        path.lineTo(x1 + dx1 + dx2, y1 + dy1 + dy2);
        path.close();
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float height = canvas.getHeight();
        float w = height*sizeFactor;
        float h = height/11;
        float k = h * 0.577f;
        int columns = (int) Math.ceil(w / k) + 1;
        int layout = random.nextInt(3);
        int rows = 11;
        if (layout == 1) {
            rows = (int) Math.ceil(height / k) + 1;
            columns = (int) Math.ceil(w / h);
        } else if (layout == 2) {
            h = height/10;
            k = h/2;
            rows = 10;
            columns = (int) Math.ceil(w / k) + 1;
        }
        double hue1 = 360*random.nextDouble();
        // Each later hue sits 60 to 120 degrees past the one before it and is not wrapped here, so
        // hue3 can reach almost 600.
        double hue2 = 60 + hue1 + random.nextDouble()*60;
        double hue3 = 60 + hue2 + random.nextDouble()*60;
        double minLightness = PerceptualColor.lowLightnessOfHue(hue1);
        double maxLightness = PerceptualColor.highLightnessOfHue(hue1);
        double rotation = 2*Math.PI*random.nextDouble();
        int variant = random.nextInt(3);
        int iColor = (variant < 3) ? 0 : 1;
        PerceptualColor color1 = new PerceptualColor(hue1);
        PerceptualColor color2 = new PerceptualColor(hue2);
        PerceptualColor color3 = new PerceptualColor(hue3);
        PerceptualColor color5 = new PerceptualColor(hue1, 100, maxLightness);
        canvas.save();
        if (random.nextBoolean()) {
            flipHorizontal(canvas);
        }
        // The name records the variant, the colour mode, the truncated hues and the rotation in
        // whole radians.
        name = getClass().getSimpleName() + "-" + variant + "," + iColor + "-" + (int)hue1 +
                "," + (int)hue2 + "," + (int)hue3 + "-" + (int)rotation;
        ColorBlender[] blenders;

        // Anchor positions are in cell units around (columns/2, rows/2), and both of those are
        // integer divisions. With rows = 11 the vertical centre is 5, rows/1.5 is about 7.33 and
        // rows/8 is 1.
        switch (variant - 1) {
            // Places two opposite anchors with the first two hues on an ellipse whose half-axes
            // are rows/1.5 and rows/2.
            case -1:
                blenders = new ColorBlender[]{
                    new ColorBlender(columns/2 + rows/1.5*Math.cos(rotation), rows/2 + rows/2*Math.sin(rotation), color1),
                    new ColorBlender(columns/2 + rows/1.5*Math.cos(Math.PI + rotation), rows/2 + rows/2*Math.sin(Math.PI + rotation), color2)
                };
                break;
            // Puts one anchor rows/8 from the centre and the other a full rows away on the
            // opposite side.
            case 0:
                blenders = new ColorBlender[]{
                        new ColorBlender(columns/2 + rows/8*Math.cos(rotation), rows/2 + rows/8*Math.sin(rotation), color1),
                        new ColorBlender(columns/2 + rows/1*Math.cos(Math.PI + rotation), rows/2 + rows/1*Math.sin(Math.PI + rotation), color2)
                };
                break;
            // Places three anchors 120 degrees apart, one for each hue.
            case 1:
                blenders = new ColorBlender[]{
                        new ColorBlender(columns/2 + rows/1*Math.cos(rotation), rows/2 + rows/1.5*Math.sin(rotation), color1),
                        new ColorBlender(columns/2 + rows/1*Math.cos(2*Math.PI/3 + rotation), rows/2 + rows/1.5*Math.sin(2*Math.PI/3 + rotation), color2),
                        new ColorBlender(columns/2 + rows/1*Math.cos(4*Math.PI/3 + rotation), rows/2 + rows/1.5*Math.sin(4*Math.PI/3 + rotation), color3)
                };
                break;
            // Both anchors use hue1, with lightness at 50% and at 10% of the way from the low to
            // the high lightness of that hue.
            case 2:
                blenders = new ColorBlender[]{
                        new ColorBlender(columns/2 + rows/1.5*Math.cos(rotation), rows/2 + rows/2*Math.sin(rotation), new PerceptualColor(hue1, 100, minLightness + 0.5 * (maxLightness - minLightness))),
                        new ColorBlender(columns/2 + rows/1.5*Math.cos(Math.PI + rotation), rows/2 + rows/2*Math.sin(Math.PI + rotation), new PerceptualColor(hue1, 100, minLightness + 0.1*(maxLightness - minLightness)))
                };
                break;
            default:
            case 3:
                blenders = new ColorBlender[]{
                        new ColorBlender(columns/2 + rows/1.5*Math.cos(rotation), rows/2 + rows/2*Math.sin(rotation), new PerceptualColor(hue1, maxLightness, 40)),
                        new ColorBlender(columns/2 + rows/1*Math.cos(Math.PI/2 + rotation), rows/2 + rows/2*Math.sin(Math.PI/2 + rotation), color5),
                        new ColorBlender(columns/2 + rows/1*Math.cos(Math.PI + rotation), rows/2 + rows/2*Math.sin(Math.PI + rotation), color5)
                };
                break;
        }
        Paint paint = createPaint();
        Path path = new Path();
        for (int j = 0; j < rows; ++j) {
            for (int i = 0; i < columns; ++i) {
                // Colours are blended per cell index, not per pixel, so each triangle is filled
                // with one flat colour.
                paint.setColor(colorAt(ColorBlender.interpolateColor(blenders, i, j), iColor));
                if (layout == 0) {
                    canvas.drawPath(trianglePath(path, i * k, h * ((j + (i + j) % 2)), -k, h * (((i + j) % 2 == 0) ? 1 : -1), 2 * k, 0), paint);
                } else if (layout == 1) {
                    canvas.drawPath(trianglePath(path, h * (i + (i + j) % 2), j * k, h * ((i + j) % 2 == 0 ? 1 : -1), -k, 0, 2 * k), paint);
                } else {
                    canvas.drawPath(trianglePath(path, k * (i + (i%2)), j * h, 0, h, k * ((i%2 == 0) ? 2 : -2), h * ((i%2 == 1) ? 0 : -1)), paint);
                }
            }
        }
        canvas.restore();
        fillGradientWithPaint(canvas, paint, 0.2);
    }
}
