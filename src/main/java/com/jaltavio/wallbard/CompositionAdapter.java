package com.jaltavio.wallbard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dt;
import android.support.v7.widget.et;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavio.wallbard.patterns.Pattern2;

import java.util.ArrayList;

/**
 * Forwards each overridden one-letter callback to a named hook taking CompositionHolder, so
 * subclasses can override the named hooks instead.
 */
public class CompositionAdapter extends dt {

    protected ArrayList items;
    protected int thumbWidth;
    protected int thumbHeight;

    protected RecyclerView recyclerView;
    protected LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so items appended to it appear once the adapter
     * is notified of the new range.
     */
    public CompositionAdapter(Context context, int width, int height, ArrayList compositions) {
        items = compositions;
        thumbWidth = width;
        thumbHeight = height;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public et a(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(et holder) {
        onHolderRecycled((CompositionHolder) holder);
    }

    @Override
    public void a(et holder, int position) {
        bindHolder((CompositionHolder) holder, position);
    }

    public void onHolderRecycled(CompositionHolder holder) {
        super.a(holder);
    }

    public void bindHolder(CompositionHolder holder, int position) {
        Pattern2 composition = (Pattern2)items.get(position);

        // Cancel a still-running load from the holder's previous binding, so an older
        // composition's result does not replace this one.
        if (holder.loadTask != null && holder.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            holder.loadTask.cancel(true);
        }

        holder.rootView.setMinimumWidth(thumbHeight);
        holder.rootView.setMinimumHeight(thumbHeight);

        // The placeholder stays until the new load task finishes.
        holder.imageView.setImageResource(R.drawable.ic_loading);

        // The bitmap and its canvas are allocated once per holder and reused on every later bind.
        if (holder.bitmap == null) {

            // fall back to a lighter pixel format when memory runs out
            try {
                holder.bitmap = Bitmap.createBitmap (thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                holder.bitmap = Bitmap.createBitmap (thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
            }

            holder.canvas = new Canvas(holder.bitmap);
        }

        holder.loadTask = new ImageLoadTask(this, holder, composition);
        holder.loadTask.execute(new Pattern2[]{composition});

        // The click handler reads the composition back from this tag.
        holder.rootView.setTag(composition);
    }

    @Override
    public void b (RecyclerView parent) {
        super.b(parent);
    }

    public void onHolderDetached(CompositionHolder holder) {
        super.d(holder);
    }

    @Override
    public boolean b(et holder) {
        return onHolderRecycleFailed((CompositionHolder) holder);
    }

    public CompositionHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.composition, parent, false);
        return new CompositionHolder(this, view);
    }

    public boolean onHolderRecycleFailed(CompositionHolder holder) {
        return super.b(holder);
    }

    @Override
    public void d(et holder) {
        onHolderDetached((CompositionHolder) holder);
    }

}
