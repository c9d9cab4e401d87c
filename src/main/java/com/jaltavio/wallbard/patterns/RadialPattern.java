/*
 * Draws the first library icon magnified 11 to 16 times with a shuffled 7-colour palette and
 * shifts it by random offsets so a different part of it shows, then adds the shared gradient
 * overlay.
 */
package com.jaltavio.wallbard.patterns;

import android.graphics.Canvas;

import com.jaltavio.wallbard.color.ColorPalette;
import com.jaltavio.wallbard.icons.IconLibrary;

public class RadialPattern extends Pattern2 {

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float height = canvas.getHeight();
        float w = sizeFactor * height;
        float scale = 11 + 5*random.nextFloat();
        float x = scale*w/2 - (scale * height - w)*random.nextFloat()/2;
        float y = (scale - 1)*height*random.nextFloat();
        name = getClass().getSimpleName();
        canvas.save();
        canvas.translate(-x, -y);
        canvas.scale(scale, scale);
        IconLibrary.icons[0].draw(canvas, ColorPalette.shuffledPalette(random, 7));
        canvas.restore();
        fillGradient(canvas, 0.2);
    }
}
