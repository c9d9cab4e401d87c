/*
 * Robolectric tests of the wallpaper grid. launch() builds MainActivity for an intent action and
 * waits for the background thumbnail work, and thumbnail() reads a drawn cell back. The tests
 * check the grid size, endless loading, state across rotation, the result flow for the system
 * chooser, and rebuilding after a saturation change. Each test finishes the background tasks
 * before reading any bitmap.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume; Tasks.finish then lets the thumbnail tasks complete,
     * so the cells hold bitmaps.
     */
    static ActivityController<MainActivity> launch(String action) throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup();
        Tasks.finish();
        return controller;
    }

    /**
     * Takes the grid's on-screen child, not the adapter position, so that child must be laid out;
     * the cast assumes its ImageView holds a BitmapDrawable.
     */
    static Bitmap thumbnail(Activity activity, int child) {
        RecyclerView grid = activity.findViewById(R.id.grid);
        ImageView image = grid.getChildAt(child).findViewById(R.id.image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void browseShowsTwentyTimesColumnsSquaredDrawnThumbnailsAtTheWallpaperAspect() throws Exception {
        MainActivity main = launch(Intent.ACTION_MAIN).get();
        RecyclerView grid = main.findViewById(R.id.grid);

        // 320 px wide: two columns, so 20 x 2 x 2 compositions.
        assertEquals(2, main.layoutManager.getSpanCount());
        assertEquals(80, grid.getAdapter().getItemCount());
        Bitmap thumb = thumbnail(main, 0);
        // Each thumbnail keeps the shape of the desired wallpaper size, within 0.01.
        assertEquals(WallpaperSize.getDesiredSize(main).getAspectRatio(),
                (float) thumb.getWidth() / thumb.getHeight(), 0.01f);
        // More than three distinct colours shows the thumbnail was drawn, not left blank.
        assertTrue(Tasks.colours(thumb) > 3);
    }

    @Test
    public void scrollingNearTheEndAddsThreeTimesColumnsSquaredTimesTwo() throws Exception {
        MainActivity main = launch(Intent.ACTION_MAIN).get();
        RecyclerView grid = main.findViewById(R.id.grid);

        // Scrolls 200 px at a time and runs the queued work until the list grows, giving up after
        // 50 steps.
        for (int i = 0; i < 50 && main.compositions.size() == 80; i++) {
            grid.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // One load adds 3 × 2² × 2 = 24, and the loop stops there, so exactly one batch arrives.
        assertEquals(80 + 24, main.compositions.size());
        assertEquals(104, grid.getAdapter().getItemCount());
        // Loading starts only past size - 5 x increment, so the last visible item is beyond 40.
        assertTrue(main.layoutManager.findLastVisibleItemPosition() > 40);
    }

    @Test
    public void rotationKeepsTheCompositionsAndTheirPictures() throws Exception {
        ActivityController<MainActivity> controller = launch(Intent.ACTION_MAIN);
        MainActivity before = controller.get();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        // As on a device, the state crosses a parcel.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // Rewinds the parcel so readBundle starts at the written bundle.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle unparcel the app's own saved objects.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());

        MainActivity after = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup(restored).get();
        // The restored grid draws its thumbnails in the background with the shared random source.
        Tasks.finish();

        assertEquals(before.compositions.size(), after.compositions.size());
        // Compares every seventh of the first 80 compositions.
        for (int i = 0; i < 80; i += 7) {
            assertEquals(before.compositions.get(i).getClass(), after.compositions.get(i).getClass());
            // Equal pictures on both sides show that each composition restored its own drawing
            // state, not just its kind.
            assertTrue(Tasks.draw(before.compositions.get(i)).sameAs(Tasks.draw(after.compositions.get(i))));
        }
    }

    @Test
    public void pickingForTheSystemChooserOpensForResultAndClosesOnceSet() throws Exception {
        MainActivity main = launch(Intent.ACTION_SET_WALLPAPER).get();
        RecyclerView grid = main.findViewById(R.id.grid);

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Opened for ACTION_SET_WALLPAPER, the grid starts the full view with request code 1.
        assertEquals(1, started.requestCode);

        SingleActivity single = SingleActivityTest.open(started).get();
        // Grants SET_WALLPAPER before the button press that sets the wallpaper.
        shadowOf(single.getApplication()).grantPermissions(android.Manifest.permission.SET_WALLPAPER);
        single.findViewById(R.id.fab).performClick();
        Tasks.finish();
        assertTrue(single.isFinishing());

        // Even a cancelled result for request 1 finishes the grid.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aResultOtherThanTheChoosersRebuildsOnlyWhenTheSaturationChanged() throws Exception {
        ActivityController<MainActivity> controller = launch(Intent.ACTION_MAIN);
        MainActivity main = controller.get();
        RecyclerView grid = main.findViewById(R.id.grid);

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A plain browse opens the full view with request code 0.
        assertEquals(0, started.requestCode);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // With unchanged levels the controller still holds the same activity, so nothing was
        // recreated.
        assertTrue(controller.get() == main);

        // Saturation 0 differs from the standard level 2 the activity started with.
        SettingsTest.saveLevels(main, 0, 0);
        grid.getChildAt(0).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Now that the level has changed, the result triggers recreation and the controller holds
        // a new activity at saturation 0.
        assertTrue(controller.get() != main);
        assertEquals(0, controller.get().saturation);
    }
}
