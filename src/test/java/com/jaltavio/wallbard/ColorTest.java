/*
 * Plain unit checks of the colour code: HSL to RGB with hue wrapping and a static saturation
 * scale, the perceptual lightness tables, distance-weighted blending, seeded palettes and layout
 * lengths. Seeded RandomSource instances make the palettes repeatable. The scale is reset after
 * every test because HslColor keeps it statically.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaltavio.wallbard.color.ColorBlender;
import com.jaltavio.wallbard.color.ColorPalette;
import com.jaltavio.wallbard.color.HslColor;
import com.jaltavio.wallbard.color.LayoutGenerator;
import com.jaltavio.wallbard.color.PerceptualColor;
import com.jaltavio.wallbard.color.RandomSource;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

// Extends HslColor to reach its protected table lookups.
public class ColorTest extends HslColor {

    @After
    public void resetSaturation() {
        HslColor.setSaturationScale(1.0);
    }

    /**
     * Makes a fresh source on each call, so two calls with one seed replay the same draws.
     */
    private static RandomSource seeded(long seed) {
        RandomSource source = new RandomSource();
        source.setSeed(seed);
        return source;
    }

    @Test
    public void hslToRgbWrapsHuesAndScalesSaturationWithinItsBounds() {
        assertEquals(0xFF00FF00, HslColor.hslToRgb(120, 100, 50));
        // 480 and -240 both wrap to 120 by taking off or adding 360.
        assertEquals(0xFF00FF00, HslColor.hslToRgb(480, 100, 50));
        assertEquals(0xFF00FF00, HslColor.hslToRgb(-240, 100, 50));
        // Saturation 0 gives grey: light 50 is 127.5 of 255, which comes out as 0x80.
        assertEquals(0xFF808080, HslColor.hslToRgb(200, 0, 50));

        HslColor.setSaturationScale(0.5);
        // Scale 0.5 turns saturation 100 into 50; at light 50 the channels are then 0.75 and 0.25
        // of 255, which are 0xBF and 0x40.
        assertEquals(0xFFBF4040, HslColor.hslToRgb(0, 100, 50));
        HslColor.setSaturationScale(1.2);
        // Scale 1.2 would give 120, which is held at 100, and 100 / 1.2 scales back to exactly
        // 100.
        assertEquals(0xFFFF0000, HslColor.hslToRgb(0, 100, 50));
        assertEquals(0xFFFF0000, HslColor.hslToRgb(0, 100 / 1.2, 50));
    }

    @Test
    public void perceptualColorsFollowTheHueTablesAndSpanBlackToWhite() {
        // At light 50 the tables give hue 0 lightness 42 and saturation 82.
        assertEquals(HslColor.toRgb(0, 82, 42), PerceptualColor.perceptualToRgb(360, 100, 50));
        // Perceptual saturation 50 halves the table's 82 to 41 at the same hue and lightness.
        assertEquals(HslColor.toRgb(0, 41, 42), PerceptualColor.perceptualToRgb(0, 50, 50));
        // Lights just outside the hue's low and high bounds clip to black and to white.
        assertEquals(0xFF000000, PerceptualColor.perceptualToRgb(0, 100, PerceptualColor.lowLightnessOfHue(0) - 1));
        assertEquals(0xFFFFFFFF, PerceptualColor.perceptualToRgb(0, 100, PerceptualColor.highLightnessOfHue(0) + 1));

        // Past the last anchor the lookups extrapolate from the last segment.
        double[] anchors = {0, 10, 20};
        // The last segment rises 1 per 10, so 30 lies one step past value 2 and index 2.
        assertEquals(3, interpolate(30, anchors, new double[] {0, 1, 2}), 1e-9);
        assertEquals(3, fractionalIndex(30, anchors), 1e-9);
    }

    @Test
    public void blendingWeighsByDistanceAndIgnoresGreysForHue() {
        ColorBlender[] two = {
                new ColorBlender(0, 0, new HslColor(20, 100, 40)),
                new ColorBlender(3, 0, new HslColor(110, 100, 70))};
        // Distances 1 and 2 weigh 1 and 1/4.
        HslColor near = ColorBlender.interpolateColor(two, 1, 0);
        // The hue is (20 + 110/4) / 1.25 = 38, and the lightness is (40 + 70/4) / 1.25 = 46.
        assertEquals(38, near.hue, 1e-9);
        assertEquals(46, near.lightness, 1e-9);
        // At distance 0 the blender's own colour object is returned, not a blend.
        assertSame(two[1].color, ColorBlender.interpolateColor(two, 3, 0));

        ColorBlender[] withGrey = {
                new ColorBlender(0, 0, new HslColor(240, 100, 50)),
                new ColorBlender(2, 0, new HslColor(0, 0, 50))};
        HslColor blend = ColorBlender.interpolateColor(withGrey, 1, 0);
        // The grey at saturation 0 gives no hue, so only 240 counts; saturations 100 and 0 at
        // equal weight average to 50.
        assertEquals(240, blend.hue, 1e-9);
        assertEquals(50, blend.saturation, 1e-9);
    }

    @Test
    public void aPaletteIsOpaqueVariedRepeatableAndCyclesToTheCount() {
        int[] palette = ColorPalette.shuffledPalette(seeded(7), 0);
        assertTrue(palette.length > 3);
        assertTrue(new HashSet<>(Arrays.asList(Arrays.stream(palette).boxed().toArray(Integer[]::new))).size() > 3);
        for (int color : palette)
            assertEquals(0xFF, color >>> 24);
        assertArrayEquals(palette, ColorPalette.shuffledPalette(seeded(7), 0));
        assertFalse(Arrays.equals(palette, ColorPalette.shuffledPalette(seeded(8), 0)));

        int[] twenty = ColorPalette.shuffledPalette(seeded(7), 20);
        assertEquals(20, twenty.length);
        for (int i = 0; i < 20; i++)
            assertEquals(palette[i % palette.length], twenty[i]);
    }

    @Test
    public void layoutsAreAPaletteOrPresetRowsOfThreeThirteenOrEleven() {
        HashSet<Integer> lengths = new HashSet<>();
        int paletteLength = ColorPalette.shuffledPalette(seeded(1), 0).length;
        RandomSource source = seeded(3);
        for (int i = 0; i < 200; i++)
            lengths.add(LayoutGenerator.randomLayout(source).length);
        // Two hundred draws from one seeded source cover every layout kind: a full palette, or
        // preset rows of 3, 13 or 11.
        assertEquals(new HashSet<>(Arrays.asList(paletteLength, 3, 13, 11)), lengths);
        // Three values spaced 6 apart around 50.
        assertArrayEquals(new double[]{44, 50, 56}, RandomSource.linearSpace(3, 50, 6), 1e-9);
    }
}
