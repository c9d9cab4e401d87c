/*
 * Robolectric drawing tests. Each pattern kind must render varied and repeatable pictures, SvgPath
 * must read moves, lines, arcs and transforms into exact bounds, and the radial icon must show
 * detail in every tile.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.jaltavio.wallbard.icons.IconLibrary;
import com.jaltavio.wallbard.icons.SvgPath;
import com.jaltavio.wallbard.patterns.MosaicPattern;
import com.jaltavio.wallbard.patterns.Pattern2;
import com.jaltavio.wallbard.patterns.RadialPattern;
import com.jaltavio.wallbard.patterns.StripePattern;
import com.jaltavio.wallbard.patterns.TrianglePattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternTest {

    @Test
    public void everyKindDrawsInSeveralColoursAndRedrawsTheSamePicture() {
        Pattern2.setSizeFactor(180f / 160);
        Pattern2[] kinds = {new MosaicPattern(), new TrianglePattern(), new StripePattern(), new RadialPattern()};
        for (Pattern2 pattern : kinds) {
            Bitmap first = Tasks.draw(pattern);
            // Drawing another pattern in between checks that a redraw does not depend on what was
            // drawn last.
            Tasks.draw(new StripePattern());
            assertTrue(pattern.getName(), Tasks.colours(first) > 5);
            assertTrue(pattern.getName(), first.sameAs(Tasks.draw(pattern)));
        }
        // A new MosaicPattern draws differently, so each instance holds its own random choices.
        assertFalse(Tasks.draw(kinds[0]).sameAs(Tasks.draw(new MosaicPattern())));
    }

    @Test
    public void svgPathsReadLinesArcsAndTransforms() {
        RectF bounds = new RectF();
        new SvgPath("M 10 20 L 30 20 L 30 50 Z", "translate(5,0)").computeBounds(bounds, true);
        // translate(5,0) moves x from 10..30 to 15..35 and leaves y unchanged.
        assertEquals(new RectF(15, 20, 35, 50), bounds);

        new SvgPath("M 50 40 A 10 10 0 0 1 60 50 A 10 10 0 0 1 50 60 A 10 10 0 0 1 40 50 A 10 10 0 0 1 50 40 Z",
                "matrix(2,0,0,2,0,0)").computeBounds(bounds, true);
        // A radius-10 circle about (50, 50), doubled by the matrix, becomes a radius-20 circle
        // about (100, 100).
        assertEquals(80, bounds.left, 0.5);
        assertEquals(120, bounds.right, 0.5);
        assertEquals(80, bounds.top, 0.5);
        assertEquals(120, bounds.bottom, 0.5);

        // A quarter arc from the bottom to the right of its center, then radii too small to reach
        // the end point, scaled up to a half circle.
        new SvgPath("M 50 60 A 10 10 0 0 0 60 50", "").computeBounds(bounds, true);
        assertEquals(new RectF(50, 50, 60, 60), bounds);
        // The chord of about 2.83 exceeds the diameter of 2, so the radius grows to about 1.41
        // about (1, 1); the half circle then bulges to about -0.41 at the top and 2.41 at the
        // right.
        new SvgPath("M 0 0 A 1 1 0 0 1 2 2", "").computeBounds(bounds, true);
        assertTrue(bounds.toString(), bounds.contains(0, -0.4f, 2.4f, 2));
    }

    @Test
    public void theRadialIconHasDetailEverywhereInItsBox() {
        int[] colors = {0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF, 0xFFFFFF00};
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        IconLibrary.icons[0].draw(new Canvas(bitmap), colors);
        // Checks a 5 × 5 grid of 40-pixel tiles, each of which must show more than two colours.
        for (int x = 0; x < 200; x += 40)
            for (int y = 0; y < 200; y += 40)
                assertTrue(x + "," + y, Tasks.colours(Bitmap.createBitmap(bitmap, x, y, 40, 40)) > 2);
    }
}
