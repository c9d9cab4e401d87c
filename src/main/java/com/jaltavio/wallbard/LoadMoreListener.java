/*
 * Grows the composition list while scrolling: once the last visible position is within five
 * increments of the current end, the activity adds three increments of compositions and the
 * adapter is told of the range inserted at the old end.
 */
package com.jaltavio.wallbard;

import android.support.v7.widget.RecyclerView;

class LoadMoreListener extends RecyclerView.OnScrollListener {

    final MainActivity activity;
    final int columns;
    final RecyclerView recyclerView;

    LoadMoreListener(MainActivity activity, int columns, RecyclerView recyclerView) {
        this.activity = activity;
        this.columns = columns;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Read before adding, so it is the first inserted position.
        int compSize = activity.compositions.size();
        // Example: with 3 columns, increment is 18, so loading starts when the last visible position
        // exceeds size - 90, and 54 items are added.
        int increment = columns * columns * 2;

        if (activity.layoutManager.findLastVisibleItemPosition() > compSize - increment * 5) {
            activity.addCompositions(increment * 3);
            // Notifies through the view given at construction, not the scrolled one passed in.
            this.recyclerView.getAdapter().notifyItemRangeInserted(compSize, increment * 3);
        }
    }
}
