package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Stand-in for the minified support-library RecyclerView: the framework's GridView showing dt's
 * items in the columns that ch gives.
 */
public class RecyclerView extends GridView
{
    public RecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize)
    {
    }

    public void setLayoutManager(ch layout)
    {
        layout.view = this;
        setNumColumns(layout.spanCount);
    }

    public void setAdapter(dt adapter)
    {
        super.setAdapter(adapter);
        adapter.a(this);
    }

    @Override
    public dt getAdapter()
    {
        return (dt) super.getAdapter();
    }

    public void setOnScrollListener(final eh listener)
    {
        super.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                listener.a(RecyclerView.this, 0, 0);
            }
        });
    }
}
