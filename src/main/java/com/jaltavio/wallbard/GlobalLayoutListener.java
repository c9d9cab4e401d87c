/*
 * Calls the activity's showControls on every global layout pass of the view tree it is registered
 * with.
 */
package com.jaltavio.wallbard;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final SingleActivity activity;

    GlobalLayoutListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.showControls();
    }
}
