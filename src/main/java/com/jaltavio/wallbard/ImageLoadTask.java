/*
 * Draws one composition into its holder's canvas on a background thread, then, on the main thread,
 * shows the holder's bitmap and sets the caption. Either path, finishing or cancelled, sets
 * holder.loadTask back to null.
 */
package com.jaltavio.wallbard;

import android.os.AsyncTask;
import android.os.Build;

import com.jaltavio.wallbard.patterns.Pattern2;

// Task that draws composition on it's canvas
class ImageLoadTask extends AsyncTask<Pattern2, Integer, Void> {

    final CompositionAdapter adapter;
    final CompositionHolder holder;
    final Pattern2 composition;

    ImageLoadTask(CompositionAdapter adapter, CompositionHolder holder, Pattern2 composition) {
        this.adapter = adapter;
        this.holder = holder;
        this.composition = composition;
    }

    @Override
    protected Void doInBackground (Pattern2 ... params) {
        // bindHolder passes the same composition as the field, as the single parameter.
        Pattern2 composition = params[0];

        // Writes straight into the holder's bitmap through its canvas.
        composition.draw(holder.canvas);

        return null;
    }

    @Override
    protected void onCancelled () {
        super.onCancelled();
        holder.loadTask = null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread.
        holder.imageView.setImageBitmap(holder.bitmap);

        // A name is shown only on hardware whose name starts with "vbox", below Lollipop;
        // otherwise the text is cleared so a reused holder drops an earlier caption.
        if (Build.HARDWARE.startsWith("vbox") && composition.getName() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
            holder.textView.setText(composition.getName());
        else
            holder.textView.setText("");

        holder.loadTask = null;
    }
}
