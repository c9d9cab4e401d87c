package android.support.v7.widget;

import android.view.View;

/** Stand-in for the minified support-library view holder: it holds one item's view. */
public class et
{
    final View itemView;

    public et(View itemView)
    {
        this.itemView = itemView;
    }
}
