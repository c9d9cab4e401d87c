/*
 * Shows composition thumbnails in a RecyclerView: each bind gives a CompositionHolder a thumbWidth
 * by thumbHeight bitmap and canvas, then starts an ImageLoadTask that draws the Pattern2 at that
 * position into them off the main thread. The bitmap and canvas are kept in the holder and reused
 * on later binds, so drawing writes over the previous picture. The item list is the caller's own
 * list, so items added there must be announced to this adapter with a notify call.
 */
package com.jaltavio.wallbard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavio.wallbard.patterns.Pattern2;

import java.util.ArrayList;

/**
 * Forwards each overridden adapter callback to a hook taking CompositionHolder, so subclasses can
 * override the hooks instead.
 */
public class CompositionAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the constructor received, not a copy; bindHolder casts each element to
     * Pattern2.
     */
    protected ArrayList items;
    protected int thumbWidth;
    protected int thumbHeight;

    protected RecyclerView recyclerView;
    protected LayoutInflater inflater;

    public CompositionAdapter(Context context, int width, int height, ArrayList compositions) {
        items = compositions;
        thumbWidth = width;
        thumbHeight = height;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onHolderRecycled((CompositionHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CompositionHolder) holder, position);
    }

    public void onHolderRecycled(CompositionHolder holder) {
        super.onViewRecycled(holder);
    }

    public void bindHolder(CompositionHolder holder, int position) {
        Pattern2 composition = (Pattern2)items.get(position);

        // A holder rebound before its previous draw finished cancels that task, so the older
        // task's onPostExecute does not run and show its bitmap over the new item.
        if (holder.loadTask != null && holder.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            holder.loadTask.cancel(true);
        }

        holder.rootView.setMinimumWidth(thumbHeight);
        holder.rootView.setMinimumHeight(thumbHeight);

        // Placeholder shown until the new task's onPostExecute sets the drawn bitmap.
        holder.imageView.setImageResource(R.drawable.ic_loading);

        // Allocated only on a holder's first bind; every later bind draws into the same bitmap and
        // canvas.
        if (holder.bitmap == null) {

            // fall back to a lighter pixel format when memory runs out
            try {
                holder.bitmap = Bitmap.createBitmap (thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                holder.bitmap = Bitmap.createBitmap (thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
            }

            holder.canvas = new Canvas(holder.bitmap);
        }

        // A fresh task is needed on each bind because an AsyncTask can be executed only once.
        holder.loadTask = new ImageLoadTask(this, holder, composition);
        holder.loadTask.execute(new Pattern2[]{composition});

        // CompositionHolder.onClick reads this tag to learn which composition was tapped.
        holder.rootView.setTag(composition);
    }

    @Override
    public void onDetachedFromRecyclerView (RecyclerView parent) {
        super.onDetachedFromRecyclerView(parent);
    }

    public void onHolderDetached(CompositionHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return onHolderRecycleFailed((CompositionHolder) holder);
    }

    public CompositionHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.composition, parent, false);
        return new CompositionHolder(this, view);
    }

    public boolean onHolderRecycleFailed(CompositionHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((CompositionHolder) holder);
    }

}
