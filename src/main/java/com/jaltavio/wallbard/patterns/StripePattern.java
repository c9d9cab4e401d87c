/*
 * Paints 20 overlapping horizontal bands with jittered edges, either as one strip across the
 * virtual width or as several vertical strips with shifted colour order, optionally turned a
 * quarter about the centre. Each band is 1.5h tall and bands are drawn top to bottom, so each one
 * covers the lower half-h of the band before it.
 */
package com.jaltavio.wallbard.patterns;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.jaltavio.wallbard.color.ColorPalette;

public class StripePattern extends Pattern2 {

    private Path stripeQuad(Path path, float x, float a, float y, float b) {
        return stripePath(path, x, a, y, y, b);
    }

    /**
     * Draws a quad whose left edge runs from y down to c and whose right edge runs from b down to
     * c; stripeQuad passes b equal to y to get a flat top.
     */
    private Path stripePath(Path path, float x, float a, float y, float b, float c) {
        path.reset();
        path.moveTo(x, y);
        path.lineTo(x + a, b);
        path.lineTo(x + a, c);
        path.lineTo(x, c);
        path.close();
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint paint = createPaint();

        Path path = new Path();
        float height = canvas.getHeight();
        float w = height * sizeFactor;
        float h = height / 20;
        canvas.save();
        if (random.nextInt(3) == 0) {
            rotateAboutCenter(canvas, 90);
        }
        int[] colors = ColorPalette.shuffledPalette(random, 20);
        int variant = random.nextInt(4);
        int variant2 = random.nextInt(3);
        float step = w;
        // Divides w into equal strips close to 5h wide: a height of 2000 gives h = 100, and w =
        // 3000 then gives step = 3000/6 = 500.
        if (variant2 == 0)
            step = w / Math.round(w / (5f * h));
        name = getClass().getSimpleName() + "-" + variant + "-" + variant2;
        translateBy(canvas, -(w - canvas.getWidth()) / 2, 0);
        for (float x = 0; x < w; x += step) {
            int delta = (variant2 == 0) ? random.nextInt(20) : 0;
            int j = 0;
            int j2 = 0;
            for (int i = 0; i < 20; i++) {
                paint.setColor(colors[(i + delta) % colors.length]);
                if (variant == 0) {
                    canvas.drawPath(stripeQuad(path, x, step, i * h + j, (i + 1.5f) * h), paint);
                    // Jitters the next band's top edge by up to a third of h either way.
                    j = (int) ((random.nextFloat() - 0.5f) * h / 1.5);
                } else if (variant >= 1) {
                    canvas.drawPath(stripePath(path, x, step, i * h + j, j2 + i * h, (i + 1.5f) * h), paint);
                    j = (int) ((random.nextFloat() - 0.5f) * h / 1.5);
                    j2 = (int) ((random.nextFloat() - 0.5f) * h / 1.5);
                }
            }
        }
        canvas.restore();

        fillGradientWithPaint(canvas, paint, 0.22);

    }
}
