package android.support.v4.b;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

/** Stand-in for the minified support-library activity options, handing on to ActivityOptions. */
public class i
{
    private final ActivityOptions options;

    private i(ActivityOptions options)
    {
        this.options = options;
    }

    /** Scene-transition options with the view as the shared element under that name. */
    public static i a(Activity activity, View sharedElement, String name)
    {
        return new i(ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, name));
    }

    public Bundle a()
    {
        return options.toBundle();
    }
}
