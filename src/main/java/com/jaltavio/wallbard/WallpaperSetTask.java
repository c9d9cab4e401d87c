/*
 * Runs a wallpaper action for SingleActivity off the main thread: mode 1 sets the activity's
 * bitmap as the system wallpaper and increments "set_count" in preferences named after the
 * package, mode 2 saves the bitmap to the gallery, and other modes do nothing. An exception
 * becomes its localized message, which onPostExecute passes to showResult on the main thread.
 */
package com.jaltavio.wallbard;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

class WallpaperSetTask extends AsyncTask<Void, Integer, String>{
    final SingleActivity activity;
    final int mode;

    WallpaperSetTask(SingleActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected String doInBackground (Void... params) {
        String error = null;

        try {
            if (mode == 1) {
                WallpaperManager.getInstance(activity).setBitmap (activity.bitmap);
                SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                // Reached only when setBitmap did not throw, so the count grows only after a
                // wallpaper was set.
                preferences.edit().putInt("set_count", preferences.getInt("set_count", 0) + 1).commit();
            }

            if (mode == 2) {
                activity.saveToGallery(activity.bitmap);
            }

        } catch (Exception ex) {
            error = ex.getLocalizedMessage();
        }

        // null unless an exception was caught.
        return error;
    }

    @Override
    protected void onPostExecute(String error) {
        showResult(error);
    }

    protected void showResult(String error) {
        // On success the activity finishes after its return transition; otherwise the message is
        // shown in a long toast.
        if (error == null)
            ActivityCompat.finishAfterTransition(activity);
        else
            Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }
}
