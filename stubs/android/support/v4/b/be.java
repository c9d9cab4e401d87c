package android.support.v4.b;

import android.app.Activity;

/** Stand-in for the minified support-library activity helper. */
public class be
{
    /** Closes the activity after its return transition. */
    public static void a(Activity activity)
    {
        activity.finishAfterTransition();
    }
}
