package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the minified support-library Toolbar: the framework's Toolbar. */
public class Toolbar extends android.widget.Toolbar
{
    public Toolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
