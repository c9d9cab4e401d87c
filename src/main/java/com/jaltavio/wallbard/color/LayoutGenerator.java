/*
 * Picks one of four layouts with equal chance and returns it as packed RGB colours. One case takes
 * a shuffled palette. The other three read hues, lightness centres and a saturation from a random
 * preset. They build colours with PerceptualColor.mapTable at lightness levels from
 * RandomSource.linearSpace. In the two-group cases a small first group is repeated several times
 * before the second group, so it fills most of the array.
 */
package com.jaltavio.wallbard.color;

public class LayoutGenerator {
    public static int[] randomLayout(RandomSource r) {
        // Gives 0..3; type is decremented below to reach the later branches.
        int type = r.nextInt(4);

        int[] output;

        if (type == 0) {
            output = ColorPalette.shuffledPalette(r, 0);
        } else {
            int[] preset = PresetTable.randomPreset(r);
            // Hue 1 and light centre 1 come from the odd preset slots and hue 2 and light centre 2
            // from the even ones; slot 4 is not read.
            double thematicHue1 = preset[1];
            double thematicHue2 = preset[0];
            double lightCenter1 = preset[3];
            double lightCenter2 = preset[2];
            double saturation1 = preset[5];

            type--;

            if (type == 0) {
                // Three levels at centre - 6, centre and centre + 6, all at full saturation.
                double[] lights1 = RandomSource.linearSpace(3, lightCenter1, 6);
                output = PerceptualColor.mapTable(thematicHue1, 100, lights1);
            } else {
                type--;
                if (type == 0) {
                    double[] lights1 = RandomSource.linearSpace(2, lightCenter1, 3);
                    double[] lights2 = RandomSource.linearSpace(3, lightCenter2, 6);
                    int[] colors1 = PerceptualColor.mapTable(thematicHue1, 100, lights1);
                    int[] colors2 = PerceptualColor.mapTable(thematicHue2, 100, lights2);
                    // Two levels at centre ± 3, copied five times, then three levels: 2*5 + 3 = 13
                    // colours.
                    output = new int[colors1.length * 5 + colors2.length];
                    System.arraycopy(colors1, 0, output, 0, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 1, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 2, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 3, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 4, colors1.length);
                    System.arraycopy(colors2, 0, output, colors1.length * 5, colors2.length);
                } else {
                    double[] lights1 = RandomSource.linearSpace(2, lightCenter1, 3);
                    double[] lights2 = RandomSource.linearSpace(3, lightCenter2, 6);
                    int[] colors1 = PerceptualColor.mapTable(thematicHue1, saturation1, lights1);
                    int[] colors2 = PerceptualColor.mapTable(thematicHue2, 100, lights2);
                    // The first group uses the preset saturation here; 2*4 + 3 = 11 colours.
                    output = new int[colors1.length * 4 + colors2.length];
                    System.arraycopy(colors1, 0, output, 0, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 1, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 2, colors1.length);
                    System.arraycopy(colors1, 0, output, colors1.length * 3, colors1.length);
                    System.arraycopy(colors2, 0, output, colors1.length * 4, colors2.length);
                }
            }
        }

        return output;
    }
}
