package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the minified support-library class android.support.v7.a.u, the activity base of
 * MainActivity and SingleActivity, handing on to the framework's Activity.
 */
public class u extends Activity
{
    /** Makes the toolbar the activity's action bar. */
    public void a(Toolbar toolbar)
    {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public a f()
    {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    /** Up navigation, reached from the action bar's home arrow. */
    public boolean g()
    {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp()
    {
        return g();
    }
}
