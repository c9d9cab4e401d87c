package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the minified support-library grid layout manager: spanCount columns. */
public class ch
{
    final int spanCount;
    RecyclerView view;

    public ch(Context context, int spanCount)
    {
        this.spanCount = spanCount;
    }

    /** The adapter position of the last visible item. */
    public int k()
    {
        return view.getLastVisiblePosition();
    }
}
