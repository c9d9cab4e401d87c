/*
 * Runs the launcher flow once as a test and saves a picture of the resulting grid.
 */
package com.jaltavio.wallbard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs MainActivity as a launcher does, lets the thumbnails draw, writes the window's
 * picture to target/wallbard.png and prints how many wallpapers the grid holds.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waits for the background thumbnail drawing, so the picture does not show empty cells.
        Tasks.finish();
        View root = activity.getWindow().getDecorView();
        // The decor view was laid out by setup(), so its size is the window's; a zero size would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist, so this must run from
        // the module directory.
        try (FileOutputStream out = new FileOutputStream("target/wallbard.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The grid holds " + activity.compositions.size() + " wallpapers; picture in target/wallbard.png");
    }
}
