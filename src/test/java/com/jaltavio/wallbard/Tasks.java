/*
 * Lets tests wait until the app's AsyncTasks and their main-thread callbacks are done, and draws a
 * Pattern2 into a small bitmap whose variety and saturation can be measured.
 */
package com.jaltavio.wallbard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;

import com.jaltavio.wallbard.patterns.Pattern2;

import java.util.HashSet;
import java.util.concurrent.FutureTask;

/** Test helpers: lets the app's AsyncTasks end, and reads pictures. */
final class Tasks {
    /** Runs the queued AsyncTasks and what they post to the main thread, until all is done. */
    static void finish() throws Exception {
        // Each round queues a marker behind the tasks already on the serial executor and blocks
        // until it runs, then idles the main looper for their posted results; 20 rounds let tasks
        // that start further tasks finish too.
        for (int i = 0; i < 20; i++) {
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Bitmap draw(Pattern2 pattern) {
        Bitmap bitmap = Bitmap.createBitmap(180, 160, Bitmap.Config.ARGB_8888);
        pattern.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int colours(Bitmap bitmap) {
        HashSet<Integer> colours = new HashSet<>();
        // Samples every third pixel on both axes: for the 180 × 160 bitmap from draw, 60 × 54 =
        // 3240 pixels.
        for (int x = 0; x < bitmap.getWidth(); x += 3)
            for (int y = 0; y < bitmap.getHeight(); y += 3)
                colours.add(bitmap.getPixel(x, y));
        return colours.size();
    }

    static float meanSaturation(Bitmap bitmap) {
        float sum = 0;
        float[] hsv = new float[3];
        for (int x = 0; x < bitmap.getWidth(); x += 3)
            for (int y = 0; y < bitmap.getHeight(); y += 3) {
                Color.colorToHSV(bitmap.getPixel(x, y), hsv);
                sum += hsv[1];
            }
        // (n + 2) / 3 rounds n / 3 up, giving the number of sampled positions per axis: for 160
        // rows that is 54, so the sum is divided by the number of pixels sampled.
        return sum / ((bitmap.getWidth() + 2) / 3) / ((bitmap.getHeight() + 2) / 3);
    }
}
