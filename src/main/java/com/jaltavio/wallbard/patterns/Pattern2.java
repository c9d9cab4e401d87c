/*
 * Base for the wallpaper patterns: it holds static state shared by every instance (size factor,
 * drawable, current pattern and one random generator) and canvas helpers that the subclasses call.
 * Each instance takes its own seed from the shared generator when it is constructed. Draw reseeds
 * the generator with that seed, so redrawing one instance repeats the same random sequence.
 */
package com.jaltavio.wallbard.patterns;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.jaltavio.wallbard.color.RandomSource;

import java.io.Serializable;

public abstract class Pattern2 implements Serializable{

    protected static float sizeFactor;
    protected static Drawable drawable;
    protected static Pattern2 current;
    protected static RandomSource random = new RandomSource();

    private long seed = random.nextLong() + 1000L*random.nextLong();
    protected String name;

    protected static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return paint;
    }

    /**
     * Picks a subclass with weights out of 18: Mosaic 3, Triangle 2, Stripe 6 and Radial 7, since
     * every value from 11 up falls to default. It uses the random passed in, not the static field.
     */
    public static Pattern2 randomPattern(RandomSource random) {
        return switch (random.nextInt(18)) {
            case 0 -> new MosaicPattern();
            case 1 -> new MosaicPattern();
            case 2 -> new MosaicPattern();
            case 3 -> new TrianglePattern();
            case 4 -> new TrianglePattern();
            case 5 -> new StripePattern();
            case 6 -> new StripePattern();
            case 7 -> new StripePattern();
            case 8 -> new StripePattern();
            case 9 -> new StripePattern();
            case 10 -> new StripePattern();
            default -> new RadialPattern();
        };
    }

    public static void setSizeFactor(float factor) {
        sizeFactor = factor;
    }

    protected static void fillGradient(Canvas canvas, double factor) {
        fillGradientWithPaint(canvas, new Paint(), factor);
    }

    /**
     * Scales by width/height about the centre before rotating, so after a quarter turn the
     * content's full height spans the canvas width.
     */
    protected static void rotateAboutCenter(Canvas canvas, float angle) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float size = width / height;
        canvas.translate(width / 2, height / 2);
        canvas.scale(size, size);
        canvas.rotate(angle);
        canvas.translate(-width / 2, -height / 2);
    }

    protected static void translateBy(Canvas canvas, float dx, float dy) {
        canvas.translate(dx, dy);
    }

    protected static void fillGradientWithPaint(Canvas canvas, Paint paint, double factor) {
        // Alpha is factor times 255, truncated; for example 0.2 gives 51. The overlay runs from
        // translucent white at the top to translucent black at the bottom, and the shader is
        // cleared afterwards so the paint can be reused.
        paint.setShader(new LinearGradient(0, 0, 0, canvas.getHeight(),
                ((int)(factor*0xFF)<<24) | 0xFFFFFF, ((int)(factor*0xFF)<<24) | 0, Shader.TileMode.MIRROR));
        canvas.drawPaint(paint);
        paint.setShader(null);
    }

    public static void setDrawable(Drawable drawable) {
        Pattern2.drawable = drawable;
    }

    public static void setCurrent(Pattern2 current) {
        Pattern2.current = current;
    }

    protected static void flipHorizontal(Canvas canvas) {
        canvas.translate(canvas.getWidth(), 0);
        canvas.scale(-1, 1);
    }

    public static Drawable getDrawable() {
        return drawable;
    }

    public static Pattern2 getCurrent() {
        return current;
    }

    /**
     * Subclasses call this first, so every random draw they make follows from this instance's
     * seed.
     */
    public void draw(Canvas canvas) {
        random.setSeed(seed);
        // this is overridden
    }

    public String getName() {
        return name;
    }
}
