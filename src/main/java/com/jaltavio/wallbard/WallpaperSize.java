/*
 * Computes wallpaper dimensions for the device, starting from the wallpaper manager's desired
 * minimums, or from the screen size when they are not positive. Width is then raised to at least
 * twice the shorter screen side, height to at least the screen height, and width again to fit the
 * screen's aspect at 1.2 times the height.
 */
package com.jaltavio.wallbard;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.DisplayMetrics;

public class WallpaperSize {
    private int width;
    private int height;
// Calculates wallpaper size, optimal to device screen size and aspect ratio
    private WallpaperSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static WallpaperSize getDesiredSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WallpaperManager manager = WallpaperManager.getInstance(context);

        int desiredWidth = manager.getDesiredMinimumWidth() > 0 ? manager.getDesiredMinimumWidth() : metrics.widthPixels;
        int desiredHeight = manager.getDesiredMinimumHeight() > 0 ? manager.getDesiredMinimumHeight() : metrics.heightPixels;

        // set minimum wallpaper width to twice the smaller screen dimension
        desiredWidth = Math.max(desiredWidth, Math.min(metrics.widthPixels, metrics.heightPixels) * 2);
        // Example: a 1920 by 1080 landscape screen with no desired minimum gives height 1080.
        desiredHeight = Math.max(desiredHeight, metrics.heightPixels);

        // Continuing: width is first max(1920, 1080 * 2) = 2160, then 1920 / 1080 * 1296 = 2304
        // raises it; on a 1080 by 1920 portrait screen this gives 1296, so 2160 is kept.
        desiredWidth = (int) Math.max(desiredWidth, (double) metrics.widthPixels / metrics.heightPixels * (desiredHeight * 1.2));

        return new WallpaperSize(desiredWidth, desiredHeight);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /**
     * Float division, so the ratio keeps its fraction.
     */
    public float getAspectRatio() { return (float)width / height; }
}
