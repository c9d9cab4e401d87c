/*
 * Keeps a static table of ready-made vector icons, each a VectorIcon built from SvgPath shapes
 * that carry an empty transform. Callers index the table directly: PatternTest draws icons[0] into
 * a 200x200 bitmap with seven colours and checks that every 40-pixel tile shows more than two of
 * them. The array and its elements are public and static, so any change made through them is seen
 * by every later reader in the same process.
 */
package com.jaltavio.wallbard.icons;

/**
 * In icons[0] the discs are centred at (50, 50), with radii from 72 down to 4 in steps of 4. A
 * radius of 72 exceeds the half-diagonal of about 70.7, so the outermost ring reaches past all
 * four corners. Each smaller disc follows a larger one and leaves a 4-unit band of it showing. The
 * rays are thin triangles from the centre out to radius 80, one every 15 degrees starting along
 * +x, each about 6 degrees wide; the first runs from (130, 50) to (129.6, 58.4).
 */
public class IconLibrary {
    /**
     * icons[0] is one radial design over a 100x100 box: the box itself, concentric discs that draw
     * as rings every 4 units out past the corners, and 24 rays from the centre over them, so any
     * small part of it holds detail.
     */
    public static VectorIcon[] icons = {
        new VectorIcon("radial", 0, 0, 100, 100, new Object[] {
            new SvgPath("M 0 0 L 100 0 L 100 100 L 0 100 Z", ""),
            new SvgPath("M 50 -22 A 72 72 0 0 1 122 50 A 72 72 0 0 1 50 122 A 72 72 0 0 1 -22 50 A 72 72 0 0 1 50 -22 Z", ""),
            new SvgPath("M 50 -18 A 68 68 0 0 1 118 50 A 68 68 0 0 1 50 118 A 68 68 0 0 1 -18 50 A 68 68 0 0 1 50 -18 Z", ""),
            new SvgPath("M 50 -14 A 64 64 0 0 1 114 50 A 64 64 0 0 1 50 114 A 64 64 0 0 1 -14 50 A 64 64 0 0 1 50 -14 Z", ""),
            new SvgPath("M 50 -10 A 60 60 0 0 1 110 50 A 60 60 0 0 1 50 110 A 60 60 0 0 1 -10 50 A 60 60 0 0 1 50 -10 Z", ""),
            new SvgPath("M 50 -6 A 56 56 0 0 1 106 50 A 56 56 0 0 1 50 106 A 56 56 0 0 1 -6 50 A 56 56 0 0 1 50 -6 Z", ""),
            new SvgPath("M 50 -2 A 52 52 0 0 1 102 50 A 52 52 0 0 1 50 102 A 52 52 0 0 1 -2 50 A 52 52 0 0 1 50 -2 Z", ""),
            new SvgPath("M 50 2 A 48 48 0 0 1 98 50 A 48 48 0 0 1 50 98 A 48 48 0 0 1 2 50 A 48 48 0 0 1 50 2 Z", ""),
            new SvgPath("M 50 6 A 44 44 0 0 1 94 50 A 44 44 0 0 1 50 94 A 44 44 0 0 1 6 50 A 44 44 0 0 1 50 6 Z", ""),
            new SvgPath("M 50 10 A 40 40 0 0 1 90 50 A 40 40 0 0 1 50 90 A 40 40 0 0 1 10 50 A 40 40 0 0 1 50 10 Z", ""),
            new SvgPath("M 50 14 A 36 36 0 0 1 86 50 A 36 36 0 0 1 50 86 A 36 36 0 0 1 14 50 A 36 36 0 0 1 50 14 Z", ""),
            new SvgPath("M 50 18 A 32 32 0 0 1 82 50 A 32 32 0 0 1 50 82 A 32 32 0 0 1 18 50 A 32 32 0 0 1 50 18 Z", ""),
            new SvgPath("M 50 22 A 28 28 0 0 1 78 50 A 28 28 0 0 1 50 78 A 28 28 0 0 1 22 50 A 28 28 0 0 1 50 22 Z", ""),
            new SvgPath("M 50 26 A 24 24 0 0 1 74 50 A 24 24 0 0 1 50 74 A 24 24 0 0 1 26 50 A 24 24 0 0 1 50 26 Z", ""),
            new SvgPath("M 50 30 A 20 20 0 0 1 70 50 A 20 20 0 0 1 50 70 A 20 20 0 0 1 30 50 A 20 20 0 0 1 50 30 Z", ""),
            new SvgPath("M 50 34 A 16 16 0 0 1 66 50 A 16 16 0 0 1 50 66 A 16 16 0 0 1 34 50 A 16 16 0 0 1 50 34 Z", ""),
            new SvgPath("M 50 38 A 12 12 0 0 1 62 50 A 12 12 0 0 1 50 62 A 12 12 0 0 1 38 50 A 12 12 0 0 1 50 38 Z", ""),
            new SvgPath("M 50 42 A 8 8 0 0 1 58 50 A 8 8 0 0 1 50 58 A 8 8 0 0 1 42 50 A 8 8 0 0 1 50 42 Z", ""),
            new SvgPath("M 50 46 A 4 4 0 0 1 54 50 A 4 4 0 0 1 50 54 A 4 4 0 0 1 46 50 A 4 4 0 0 1 50 46 Z", ""),
            new SvgPath("M 50 50 L 130.0 50.0 L 129.6 58.4 Z", ""),
            new SvgPath("M 50 50 L 127.3 70.7 L 124.7 78.7 Z", ""),
            new SvgPath("M 50 50 L 119.3 90.0 L 114.7 97.0 Z", ""),
            new SvgPath("M 50 50 L 106.6 106.6 L 100.3 112.2 Z", ""),
            new SvgPath("M 50 50 L 90.0 119.3 L 82.5 123.1 Z", ""),
            new SvgPath("M 50 50 L 70.7 127.3 L 62.5 129.0 Z", ""),
            new SvgPath("M 50 50 L 50.0 130.0 L 41.6 129.6 Z", ""),
            new SvgPath("M 50 50 L 29.3 127.3 L 21.3 124.7 Z", ""),
            new SvgPath("M 50 50 L 10.0 119.3 L 3.0 114.7 Z", ""),
            new SvgPath("M 50 50 L -6.6 106.6 L -12.2 100.3 Z", ""),
            new SvgPath("M 50 50 L -19.3 90.0 L -23.1 82.5 Z", ""),
            new SvgPath("M 50 50 L -27.3 70.7 L -29.0 62.5 Z", ""),
            new SvgPath("M 50 50 L -30.0 50.0 L -29.6 41.6 Z", ""),
            new SvgPath("M 50 50 L -27.3 29.3 L -24.7 21.3 Z", ""),
            new SvgPath("M 50 50 L -19.3 10.0 L -14.7 3.0 Z", ""),
            new SvgPath("M 50 50 L -6.6 -6.6 L -0.3 -12.2 Z", ""),
            new SvgPath("M 50 50 L 10.0 -19.3 L 17.5 -23.1 Z", ""),
            new SvgPath("M 50 50 L 29.3 -27.3 L 37.5 -29.0 Z", ""),
            new SvgPath("M 50 50 L 50.0 -30.0 L 58.4 -29.6 Z", ""),
            new SvgPath("M 50 50 L 70.7 -27.3 L 78.7 -24.7 Z", ""),
            new SvgPath("M 50 50 L 90.0 -19.3 L 97.0 -14.7 Z", ""),
            new SvgPath("M 50 50 L 106.6 -6.6 L 112.2 -0.3 Z", ""),
            new SvgPath("M 50 50 L 119.3 10.0 L 123.1 17.5 Z", ""),
            new SvgPath("M 50 50 L 127.3 29.3 L 129.0 37.5 Z", "")
        })
    };
}
