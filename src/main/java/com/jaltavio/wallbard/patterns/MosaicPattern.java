/*
 * Paints a field of triangular tiles in one of three grid orientations and colours each tile from
 * a random layout palette. It then grows a few same-colour triangular clusters so that patches of
 * one colour appear. Every random value comes from the shared generator that the base draw
 * reseeds, so the number and order of random calls fixes the picture for a given instance seed. A
 * translucent vertical gradient goes over the tiles last, outside the optional mirror transform.
 */
package com.jaltavio.wallbard.patterns;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.jaltavio.wallbard.color.LayoutGenerator;

public class MosaicPattern extends Pattern2 {

    /**
     * Builds a closed three-corner outline from the start point and two steps, each relative to
     * the previous corner; the same Path is reset and reused for every tile.
     */
    private Path rhombusPath(Path path, float x1, float y1, float dx1, float dy1, float dx2, float dy2) {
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

        Paint paint = createPaint();
        Path path = new Path();
        float height = canvas.getHeight();
        float w = height * sizeFactor;
        float h = height/11;
        // Multiplying h by 0.577 gives the half-base, so each triangle is close to equilateral.
        // With a canvas 1100 high, h is 100 and r is 57.7; a sizeFactor of 2 gives w = 2200 and
        // columns = ceil(38.13) + 1 = 40.
        float r = h * 0.577f;
        int columns = (int) Math.ceil(w / r) + 1;
        int layout = random.nextInt(3);
        int rows = 11;
        if (layout == 1) {
            rows = (int) Math.ceil(height / r) + 1;
            columns = (int) Math.ceil(w / h);
        } else if (layout == 2) {
            h = height/10;
            r = h/2;
            rows = 10;
            columns = (int) Math.ceil(w / r) + 1;
        }
        canvas.save();
        if (random.nextBoolean()) {
            flipHorizontal(canvas);
        }
        int[] colors = LayoutGenerator.randomLayout(random);
        name = getClass().getSimpleName();
        int[][] tiles = new int[rows][columns];
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                tiles[row][col] = colors[random.nextInt(colors.length)];
            }
        }
        // Makes eleven clusters. Each one picks a seed cell and copies its colour into a triangle
        // of 2 to 4 rows that widens by one cell per side per row, growing up or down according to
        // the cell's parity; writes that fall outside the grid are skipped.
        for (int i = 0; i < 11; ++i) {
            int col = random.nextInt(columns);
            int row = random.nextInt(rows);
            boolean evenCell = (col + row) % 2 == 0;
            int direction = evenCell ? 1 : -1;
            int size = 2 + random.nextInt(3);
            for (int j = 0; j < size; ++j) {
                for (int k = -j; k <= j; ++k) {
                    if (layout == 0) {
                        if ( direction*j+row >= 0 &&  direction*j+row < rows &&
                             k+col >= 0 &&  k+col < columns)
                            tiles[ direction*j+row][k+col] = tiles[row][col];
                    } else if (layout == 1) {
                        if ( direction*j+col >= 0 &&  direction*j+col < columns &&
                             k+row >= 0 &&  k+row < rows)
                            tiles[k+row][ direction*j+col] = tiles[row][col];
                    } else {
                        if ( -j+row >= 0 &&  -j+row < rows &&
                             k+j+col + (col % 2) >= 0 &&  k+j+col + (col % 2) < columns)
                            tiles[ -j+row][k+j+col + (col % 2)] = tiles[row][col];
                    }
                }
            }
        }
        // draw tiles
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                int color = tiles[row][col];
                paint.setColor(color);
                if (layout == 0)
                    canvas.drawPath(rhombusPath(path, col*r, h*((row + (col + row)%2)), -r, h*(((col + row)%2 == 0)? 1: -1), 2*r, 0), paint);
                else if (layout == 1)
                    canvas.drawPath(rhombusPath(path, h*((col + (col + row)%2)), row*r, h*((col+row)%2 == 0 ? 1 : -1), -r, 0, 2*r), paint);
                else
                    canvas.drawPath(rhombusPath(path, r*(col + (col%2)), row*h, 0, h, r*((col%2 == 0)? 2: -2), h*((col%2 == 1)? 0: -1)), paint);
            }
        }
        canvas.restore();

        fillGradientWithPaint(canvas, paint, 0.2);

    }
}
