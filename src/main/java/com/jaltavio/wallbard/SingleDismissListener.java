/*
 * After the settings dialog closes, compares the saved saturation with the activity's recorded
 * value and, on Honeycomb and newer, records the new level and recreates the activity.
 */
package com.jaltavio.wallbard;

import android.content.DialogInterface;
import android.os.Build;

class SingleDismissListener implements DialogInterface.OnDismissListener{

    final SingleActivity activity;

    SingleDismissListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        int saturation = SettingsDialog.getSaturation(activity);

        if (saturation != activity.saturation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.saturation = saturation;
            activity.recreate();
        }

    }

}
