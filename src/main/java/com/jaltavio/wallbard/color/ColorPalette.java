/*
 * Builds a random colour palette: it fills four hue blocks from the PerceptualColor tables and
 * shuffles them in place, then returns either the whole palette or a copy that cycles through it.
 */
package com.jaltavio.wallbard.color;

public class ColorPalette {
    /**
     * One palette of four hues, 30 to 90 degrees apart from a random start, each at three lights,
     * in an order shuffled with r. A count above 0 cycles through the palette to give count
     * entries; 0 gives the palette's own 12. Every draw comes from r, so a reseeded source repeats
     * the palette.
     */
    public static int[] shuffledPalette(RandomSource r, int count) {
        double hue = 360 * r.nextDouble();
        double hueStep = 30 + 60 * r.nextDouble();
        // These are three lights spaced 12 apart around a centre drawn from 40 to 60; a centre of
        // 50 gives 38, 50 and 62.
        double[] lights = RandomSource.linearSpace(3, 40 + 20 * r.nextDouble(), 12);
        int[] palette = new int[4 * lights.length];
        for (int i = 0; i < 4; i++) {
            int[] colors = PerceptualColor.mapTable(hue + i * hueStep, 100, lights);
            System.arraycopy(colors, 0, palette, i * lights.length, lights.length);
        }
        // This is a Fisher-Yates shuffle: j is drawn from 0 to i, so each slot is swapped only
        // with itself or an earlier slot.
        for (int i = palette.length - 1; i > 0; i--) {
            int j = r.nextInt(i + 1);
            int swap = palette[i];
            palette[i] = palette[j];
            palette[j] = swap;
        }
        if (count == 0) {
            return palette;
        }
        int[] output = new int[count];
        for (int i = 0; i < count; i++) {
            output[i] = palette[i % palette.length];
        }
        return output;
    }
}
