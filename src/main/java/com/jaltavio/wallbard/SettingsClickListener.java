/*
 * Opens a new SettingsDialog on each click and attaches a dismiss listener that may recreate the
 * activity.
 */
package com.jaltavio.wallbard;

import android.view.View;

class SettingsClickListener implements View.OnClickListener{
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsDialog dia = new SettingsDialog(activity);
        dia.show();
        dia.setOnDismissListener(new SettingsDismissListener(this));
    }
}
