/*
 * Robolectric tests that tap the first thumbnail of a launched MainActivity grid, rebuild
 * SingleActivity from the intent and options it started, and check its behaviour: controls after
 * the enter transition, scroll position, restore from saved state, setting the wallpaper after the
 * permission grant, the refusal path, and the long-press JPEG save on emulator-like builds. The
 * helpers open, openFromGrid, runEnterTransition and wallpaper keep each test short. Background
 * work started by a click or a permission result is only checked after Tasks.finish has drained
 * it.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.jaltavio.wallbard.patterns.Pattern2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {

    /**
     * Rebuilds the activity with the same intent and options bundle that were passed when it was
     * started, and setup() takes it through create, start and resume so its views exist before any
     * assertion.
     */
    static ActivityController<SingleActivity> open(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(SingleActivity.class, started.intent, started.options).setup();
    }

    /** Taps the first thumbnail of a launched grid and opens the full view it asks for. */
    static ActivityController<SingleActivity> openFromGrid() throws Exception {
        MainActivity main = MainActivityTest.launch(Intent.ACTION_MAIN).get();
        ((RecyclerView) main.findViewById(R.id.grid)).getChildAt(0).performClick();
        // getNextStartedActivityForResult removes the recorded start, so each call returns a
        // different start; with none recorded, open would get null.
        return open(shadowOf(main).getNextStartedActivityForResult());
    }

    /** Runs the window's enter transition as the framework does when the activity comes in. */
    static void runEnterTransition(SingleActivity single) {
        ViewGroup decor = (ViewGroup) single.getWindow().getDecorView();
        // Capturing the scene on the decor view and then asking for layout gives the transition a
        // change to run on.
        TransitionManager.beginDelayedTransition(decor, single.getWindow().getEnterTransition());
        decor.requestLayout();
        // Idling the main looper runs the layout pass and the transition's posted work, so
        // whatever the activity does when the transition ends has happened before the caller
        // checks visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap wallpaper(Context context) {
        // The shadow keeps the bitmap last set for the system flag; null means no wallpaper was
        // set.
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void aTappedThumbnailOpensFullSizeWithControlsAfterTheEnterTransition() throws Exception {
        MainActivity main = MainActivityTest.launch(Intent.ACTION_MAIN).get();
        ((RecyclerView) main.findViewById(R.id.grid)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SingleActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        assertNotNull(started.options);

        SingleActivity single = open(started).get();
        WallpaperSize size = WallpaperSize.getDesiredSize(single);
        assertEquals(size.getWidth(), single.bitmap.getWidth());
        assertEquals(size.getHeight(), single.bitmap.getHeight());
        // The fab stays hidden until the enter transition has run.
        assertEquals(View.INVISIBLE, single.fabButton.getVisibility());

        runEnterTransition(single);
        assertEquals(View.VISIBLE, single.fabButton.getVisibility());
        assertEquals(View.VISIBLE, single.scrollView.getVisibility());
        // Wider than the screen, and scrolled to its middle.
        assertTrue(single.imageView.getWidth() > single.scrollView.getWidth());
        // Centred scroll: with an image 2160 wide in a scroll view 1080 wide, scrollX is 1080 −
        // 540 = 540.
        assertEquals(single.imageView.getWidth() / 2 - single.scrollView.getWidth() / 2, single.scrollView.getScrollX());

        Toolbar toolbar = single.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; one of them must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(single.isFinishing());
    }

    @Test
    public void aRestoredFullViewKeepsItsPictureAndShowsControlsAfterLayout() throws Exception {
        SingleActivity single = openFromGrid().get();
        Bundle saved = new Bundle();
        single.onSaveInstanceState(saved);
        // Clears the current pattern, so the restored activity can only get its picture from the
        // saved bundle.
        Pattern2.setCurrent(null);

        SingleActivity restored = Robolectric.buildActivity(SingleActivity.class).setup(saved).get();
        // No enter transition runs on restore, so idling the layout pass alone must show the fab.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(single.bitmap.sameAs(restored.bitmap));
        assertEquals(View.VISIBLE, restored.fabButton.getVisibility());
    }

    @Test
    public void theFabAsksForSetWallpaperThenSetsItCountsAndCloses() throws Exception {
        SingleActivity single = openFromGrid().get();
        single.fabButton.performClick();
        assertEquals(Manifest.permission.SET_WALLPAPER, shadowOf(single).getLastRequestedPermission().requestedPermissions[0]);
        // The fab click only asks for the permission; nothing is set before the grant arrives.
        assertNull(wallpaper(single));

        // Robolectric records permission requests but never answers them, so the grant is
        // delivered by hand.
        single.onRequestPermissionsResult(1, new String[]{Manifest.permission.SET_WALLPAPER},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(single.getString(R.string.setting_wallpaper), ShadowToast.getTextOfLatestToast());
        // Lets the background set run and its result reach the main thread before the checks
        // below.
        Tasks.finish();

        assertTrue(wallpaper(single).sameAs(single.bitmap));
        // The count lives in the preferences file named after the package and starts from 0.
        assertEquals(1, single.getSharedPreferences(single.getPackageName(), Context.MODE_PRIVATE).getInt("set_count", 0));
        assertTrue(single.isFinishing());
    }

    @Test
    public void aRefusedPermissionShowsPermissionNeededAndDoesNothing() throws Exception {
        SingleActivity single = openFromGrid().get();
        single.fabButton.performClick();

        single.onRequestPermissionsResult(1, new String[]{Manifest.permission.SET_WALLPAPER},
                new int[]{PackageManager.PERMISSION_DENIED});
        Tasks.finish();

        assertEquals(single.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
        assertNull(wallpaper(single));
        assertFalse(single.isFinishing());
    }

    @Test
    public void aLongPressSavesAJpegToTheAlbumAndAnnouncesIt() throws Exception {
        // The test expects this brand to enable the long-press save, like the hardware name in the
        // failing-save test; otherBuildsHaveNoLongPressSave covers builds with neither.
        ShadowBuild.setBrand("generic_x86");
        SingleActivity single = openFromGrid().get();
        // Granted in advance, so the long press can save without a pending permission request.
        shadowOf(single.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        single.fabButton.performLongClick();
        assertEquals(single.getString(R.string.saving_to_gallery), ShadowToast.getTextOfLatestToast());
        Tasks.finish();

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallbard");
        String[] files = album.list();
        assertEquals(1, files.length);
        // Expects a four-digit year, two-digit month and day, and six digits of time, then .jpg.
        assertTrue(files[0], files[0].matches("\\d{4}-\\d\\d-\\d\\d-\\d{6}\\.jpg"));
        List<Intent> broadcasts = shadowOf(single.getApplication()).getBroadcastIntents();
        // The media-scan broadcast is expected to be the last one sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(album, files[0])), scan.getData());
        // Saving to the album leaves the wallpaper untouched.
        assertNull(wallpaper(single));
    }

    @Test
    public void aFailedSaveIsShownAsAToast() throws Exception {
        ShadowBuild.setHardware("vbox86");
        // A plain file stands where the album goes, so the picture cannot be written.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallbard");
        // createNewFile returns false if the path already exists, so this also ensures the album
        // path starts out free.
        assertTrue(album.createNewFile());
        SingleActivity single = openFromGrid().get();
        shadowOf(single.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        single.fabButton.performLongClick();
        Tasks.finish();

        // The toast is expected to begin with the album path and a slash, meaning it names the
        // file that could not be written.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(album.getPath() + "/"));
        assertFalse(single.isFinishing());
    }

    @Test
    public void otherBuildsHaveNoLongPressSave() throws Exception {
        // Without an emulator brand or hardware set, the fab takes no long press.
        assertFalse(openFromGrid().get().fabButton.isLongClickable());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWallpaperIsTwiceTheShortSideWideAndTheScreenHigh() {
        // 1080 x 1920 pixels, with no size asked by the wallpaper manager.
        WallpaperSize size = WallpaperSize.getDesiredSize(org.robolectric.RuntimeEnvironment.getApplication());
        // The short side is 1080 pixels, so the width is 2 × 1080 = 2160; the height is the long
        // side.
        assertEquals(2160, size.getWidth());
        assertEquals(1920, size.getHeight());
    }
}
