package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;

/**
 * Stand-in for the minified support-library adapter, handing its holders on to the framework's
 * BaseAdapter, which RecyclerView's GridView asks for views.
 */
public abstract class dt extends BaseAdapter
{
    private final HashMap<View, et> holders = new HashMap<>();

    /** The item count. */
    public abstract int a();

    public abstract et a(ViewGroup parent, int viewType);

    public abstract void a(et holder, int position);

    /** Attached to a RecyclerView. */
    public void a(RecyclerView recyclerView)
    {
    }

    /** Detached from a RecyclerView. */
    public void b(RecyclerView recyclerView)
    {
    }

    /** The holder's view is to show another item. */
    public void a(et holder)
    {
    }

    /** The holder could not be recycled; true keeps it. */
    public boolean b(et holder)
    {
        return false;
    }

    /** The holder's view left the window. */
    public void d(et holder)
    {
    }

    /** count items were inserted at start. */
    public final void a(int start, int count)
    {
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return a();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        et holder = holders.get(convertView);
        if (holder == null)
        {
            holder = a(parent, 0);
            holders.put(holder.itemView, holder);
        }
        else
            a(holder);
        a(holder, position);
        return holder.itemView;
    }
}
