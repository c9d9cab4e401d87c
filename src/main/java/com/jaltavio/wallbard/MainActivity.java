/*
 * Shows a grid of randomly generated compositions in a RecyclerView, with the column count and
 * cell size derived from the screen and the wallpaper's aspect ratio. More compositions are added
 * while scrolling through LoadMoreListener. The list and the current saturation survive recreation
 * through the saved-instance Bundle, and a change of saturation after returning from another
 * activity rebuilds the activity.
 */
package com.jaltavio.wallbard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.jaltavio.wallbard.color.RandomSource;
import com.jaltavio.wallbard.patterns.Pattern2;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{
	GridLayoutManager layoutManager;

	int saturation;

    ArrayList<Pattern2> compositions;

    /**
     * Appends to the existing list, so compositions must already be non-null. One RandomSource is
     * shared by the whole batch.
     */
    void addCompositions(int count)
    {
        RandomSource source = new RandomSource();
        for (int i = 0; i < count; i++)
        {
            compositions.add(Pattern2.randomPattern(source));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 closes this activity, but the saturation check below still
        // runs.
        if (requestCode == 1)
            finish();

        int s = SettingsDialog.getSaturation(this);
        // Recreation is only possible from Honeycomb on. On older versions, only the stored value
        // is updated, and the grid keeps its old colours.
        if (s != saturation)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                recreate();
            }
        }
        saturation = s;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

        // The key "saturation1" must match the one written in onSaveInstanceState.
        if (savedInstanceState != null)
            saturation = savedInstanceState.getInt("saturation1");
        else
            saturation = SettingsDialog.getSaturation(this);

        SettingsDialog.applySavedSaturation(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
        WallpaperSize size = WallpaperSize.getDesiredSize(this);
        float ratio = size.getAspectRatio();
		Pattern2.setSizeFactor(ratio);

		// For example, on a 1080x1920 screen: preferred_width = 1080 / 2.25 = 480, columns =
		// round(1080 / 480) = 2, icon_width = 540, and icon_height = 540 × ratio.
		float preferred_width = Math.min(metrics.widthPixels, metrics.heightPixels) / 2.25f;
		int columns = Math.round(metrics.widthPixels / preferred_width);
		int icon_width = Math.round((float)metrics.widthPixels / columns);
		int icon_height = Math.round(icon_width * ratio);

        // Restoring the list keeps the same compositions on screen after rotation instead of
        // generating new ones.
        if (savedInstanceState != null)
            compositions = (ArrayList<Pattern2>) savedInstanceState.getSerializable("compositions");
        if (compositions == null)
        {
            compositions = new ArrayList<>();
            // The first batch grows with the square of the column count, for example 10 × 2 × 2 ×
            // 2 = 80 compositions for 2 columns.
            addCompositions(10 * columns * columns * 2);
        }
		RecyclerView rv = (RecyclerView)findViewById(R.id.grid);
		rv.setHasFixedSize(true);		// Improves performance

		layoutManager = new GridLayoutManager(this, columns);
		rv.setLayoutManager(layoutManager);
        CompositionAdapter adapter = new CompositionAdapter(this, icon_height, icon_width, compositions);
		rv.setAdapter(adapter);
		rv.setOnScrollListener(new LoadMoreListener(this, columns, rv));
		findViewById(R.id.action_settings).setOnClickListener(new SettingsClickListener(this));
	}

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putSerializable("compositions", compositions);
        savedInstanceState.putInt("saturation1", saturation);
    }
}
