package com.jaltavio.wallbard;

import android.content.DialogInterface;
import android.os.Build;

class SettingsDismissListener implements DialogInterface.OnDismissListener{

    final SettingsClickListener clickListener;

    SettingsDismissListener(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
        // Reads the saved level, written when each seek bar is released.
        int saturation = SettingsDialog.getSaturation(clickListener.activity);

        // recreate exists from Honeycomb on, so older versions keep the stored value unchanged.
        if (saturation != clickListener.activity.saturation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clickListener.activity.saturation = saturation;
            clickListener.activity.recreate();
        }

    }

}
