/*
 * Forwards the end of a transition to the SingleActivity it was built with, which then shows its
 * controls; the start, cancel, pause and resume callbacks are left empty, so they change nothing.
 */
package com.jaltavio.wallbard;

import android.transition.Transition;

class TransitionListener implements Transition.TransitionListener {

    final SingleActivity activity;

    TransitionListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // The views have their final place once the enter transition is over.
        activity.showControls();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
