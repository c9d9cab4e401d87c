/*
 * Holds the views and drawing state of one thumbnail row. A tap stores the thumbnail drawable and
 * the tapped composition in Pattern2's static state, then opens SingleActivity with a
 * shared-element transition on the image.
 */
package com.jaltavio.wallbard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavio.wallbard.patterns.Pattern2;

class CompositionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    Canvas canvas;
    Bitmap bitmap;

    View rootView;
    ImageView imageView;
    TextView textView;
    /**
     * The draw running for this holder; ImageLoadTask sets it back to null when it finishes or is
     * cancelled.
     */
    AsyncTask loadTask;
    final CompositionAdapter adapter;

    public CompositionHolder(CompositionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        imageView = (ImageView) itemView.findViewById(R.id.image);
        textView = (TextView) itemView.findViewById(R.id.text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        Pattern2.setDrawable (imageView.getDrawable()) ;

        // The tag was set to the bound composition in CompositionAdapter.bindHolder.
        Pattern2.setCurrent((Pattern2)view.getTag());

        Activity activity = (Activity) view.getContext();
        // The image view is shared with the new activity under the transition name
        // "transactivity".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                imageView, "transactivity" );

        // The request code is 1 when this activity was started with ACTION_SET_WALLPAPER and 0
        // otherwise.
        boolean forResult = activity.getIntent().getAction()
                .equals(Intent.ACTION_SET_WALLPAPER);
        ActivityCompat.startActivityForResult(activity, new Intent(activity, SingleActivity.class),
                forResult? 1: 0, options.toBundle());
    }
}
