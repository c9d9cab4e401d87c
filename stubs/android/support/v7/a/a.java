package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for the minified support-library action bar that u.f() returns, handing on to the
 * framework's ActionBar.
 */
public class a
{
    private final ActionBar bar;

    a(ActionBar bar)
    {
        this.bar = bar;
    }

    public void a(boolean enabled)
    {
        bar.setHomeButtonEnabled(enabled);
    }

    public void b(boolean show)
    {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void c(boolean up)
    {
        bar.setDisplayHomeAsUpEnabled(up);
    }
}
