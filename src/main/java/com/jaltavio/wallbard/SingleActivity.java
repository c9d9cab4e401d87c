/*
 * Shows one composition full screen, rendered at the desired wallpaper size and scaled to cover
 * the screen. The composition comes from the saved state or from Pattern2.getCurrent. The floating
 * button sets it as wallpaper (action 1), and on some devices a long press saves it to the gallery
 * (action 2). Both go through requestPermission, which runs performAction at once or after
 * onRequestPermissionsResult; performAction hands the action to WallpaperSetTask. The controls
 * stay hidden until the enter transition or the first layout pass triggers showControls.
 */
package com.jaltavio.wallbard;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltavio.wallbard.patterns.Pattern2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class SingleActivity extends AppCompatActivity
	implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, View.OnLongClickListener
{
    /**
     * Restored from the Bundle under "Composition", or taken from Pattern2.getCurrent. Rendering
     * is skipped while it is null.
     */
    protected Pattern2 composition;
    protected WallpaperSize screenSize;
	protected Bitmap bitmap;
	protected ImageView imageView, previewView;
	protected ImageButton fabButton;
	protected HorizontalScrollView scrollView;

	protected int saturation;

    private void displayBitmap(Bitmap bmp)
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int bitmapWidth = bmp.getWidth();
        int bitmapHeight = bmp.getHeight();
        imageView.setImageBitmap(bmp);
        // The larger of the two scale factors makes the image cover the whole screen. For example,
        // a 2160x1920 bitmap on a 1080x1920 screen gives factors 0.5 and 1.0, so 1.0 is used and
        // the image stays wider than the screen.
        float factor = Math.max((float) metrics.widthPixels / bitmapWidth,
                (float) metrics.heightPixels / bitmapHeight);
        ViewGroup.LayoutParams par = imageView.getLayoutParams();

        // The view is resized to the scaled image, so its width is the one showControls uses to
        // centre the scroll position.
        par.width = (int) (bitmapWidth * factor);
        par.height = (int) (bitmapHeight * factor);

        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor);
        // Centres the image vertically. For example, with a scaled height of 2000 on a 1920-pixel
        // screen, the translation is 960 - 1000 = -40.
        matrix.postTranslate(0, metrics.heightPixels / 2.0f - (bitmapHeight * factor) / 2);
        imageView.setImageMatrix(matrix);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        if (Build.HARDWARE.startsWith("vbox") && composition.getName() != null)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                TextView text = (TextView) findViewById(R.id.text);
                text.setText(composition.getName());
            }
        }
    }

    /**
     * The action number doubles as the permission request code, so onRequestPermissionsResult can
     * pass it straight back to performAction. Below Marshmallow, no runtime check is made and the
     * action runs at once.
     */
    private void requestPermission(String permission, final int action)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{permission}, action);
            }
            else
                performAction(action);
        }
        else
            performAction(action);
    }

    /**
     * Action 1 shows the wallpaper message and action 2 the gallery message. Any other value shows
     * no toast but still starts the task with that action.
     */
    private void performAction(int action)
    {
        if (action == 1)
            Toast.makeText(getApplicationContext(), R.string.setting_wallpaper, Toast.LENGTH_SHORT).show();
        if (action == 2)
            Toast.makeText(getApplicationContext(), R.string.saving_to_gallery, Toast.LENGTH_SHORT).show();
        WallpaperSetTask task = new WallpaperSetTask(this, action);
        task.execute();
    }

    /**
     * Writes a JPEG at quality 95 into an album folder under the public Pictures directory, named
     * after the application's label. The file name is the current year-month-day-hhmmss; the month
     * gets +1 because Calendar months start at 0.
     */
    void saveToGallery(Bitmap bmp) throws IOException
    {
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File dir = new File(path, getString(getApplicationInfo().labelRes));
        // mkdir creates only the last folder level, so an album that cannot be created fails with
        // an IOException before any file is written.
        if (!dir.exists() && !dir.mkdir())
            throw new IOException("Cannot create album");
        Calendar calendar = Calendar.getInstance();
        File file = new File(dir, String.format("%04d-%02d-%02d-%02d%02d%02d.jpg",
                calendar.get(Calendar.YEAR) ,
                calendar.get(Calendar.MONTH) + 1 ,
                calendar.get(Calendar.DAY_OF_MONTH) ,
                calendar.get(Calendar.HOUR_OF_DAY) ,
                calendar.get(Calendar.MINUTE) ,
                calendar.get(Calendar.SECOND)));
        OutputStream fOut;

        fOut = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
        fOut.flush();
        fOut.close();
        // The media scanner broadcast lets the gallery index the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

	/**
	 * Stores the result in the bitmap field as well as returning it, so onDestroy can recycle it.
	 * The ARGB_8888 to RGB_565 fallback matches the one used for the periodic wallpaper.
	 */
	private Bitmap renderComposition()
	{
		try
		{
			bitmap = Bitmap.createBitmap(screenSize.getWidth(), screenSize.getHeight(), Bitmap.Config.ARGB_8888);
		}
		catch (OutOfMemoryError e)
		{
			bitmap = Bitmap.createBitmap(screenSize.getWidth(), screenSize.getHeight(), Bitmap.Config.RGB_565);
		}
		if (bitmap != null)
		{
			composition.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	private void hideControls()
	{
		fabButton.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing while the controls are already visible, so repeated calls from layout or
	 * transition callbacks keep the user's scroll position. For example, an image 2160 wide in a
	 * scroll view 1080 wide is scrolled to 540, its centre.
	 */
	final void showControls()
	{
		if (scrollView.getVisibility() != View.VISIBLE)
		{
			scrollView.scrollTo(imageView.getWidth()/2 - scrollView.getWidth()/2, 0);
			scrollView.setVisibility(View.VISIBLE);
			fabButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		// The toolbar's up arrow behaves like the back button.
		onBackPressed();
		return true;
	}

	// OnClickListener for FAB button
	@Override
	public void onClick(View v)
	{
		// The floating button always asks for the wallpaper permission with action 1.
		requestPermission(permission.SET_WALLPAPER, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // After recreation, the composition comes back from the Bundle instead of from
        // Pattern2.getCurrent.
        if (savedInstanceState != null)
        {
            saturation = savedInstanceState.getInt("saturation1");
            composition = (Pattern2) savedInstanceState.getSerializable("Composition");
        }
        else
            saturation = SettingsDialog.getSaturation(this);

        // On KitKat, the window is made full screen. On later versions, the layout may extend
        // under the system bars instead.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
		    getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		setContentView(R.layout.activity_single);

		// A NullPointerException here, for example from a missing toolbar or action bar, is
		// ignored, and the screen continues without up navigation.
		try
		{
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		catch (NullPointerException e) {}

		fabButton = (ImageButton) findViewById(R.id.fab);
		fabButton.setOnClickListener(this);
		// The long press that saves to the gallery is only registered on devices matching these
		// hardware, brand or model prefixes.
		if (Build.HARDWARE.startsWith("vbox") || Build.BRAND.startsWith("generic") || Build.MODEL.startsWith("i542"))
			fabButton.setOnLongClickListener(this);

		imageView = (ImageView) findViewById(R.id.image);
		previewView = (ImageView) findViewById(R.id.preview);
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
		// Controls start hidden and only appear through showControls.
		hideControls();
		screenSize = WallpaperSize.getDesiredSize(this);

        // The size factor must be set before renderComposition draws, so the layout matches the
        // wallpaper's aspect ratio.
        Pattern2.setSizeFactor(screenSize.getAspectRatio());
		if (Pattern2.getDrawable() != null)
			previewView.setImageDrawable(Pattern2.getDrawable());

		if (composition == null)
			composition = Pattern2.getCurrent();
        if (composition != null)
        {
            bitmap = renderComposition();
            displayBitmap(bitmap);

            // Show control only when entering activity is finished
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && savedInstanceState == null)
                getWindow().getEnterTransition().addListener(new TransitionListener(this));
            else
            {
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
            }
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_single, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Attempt to free memory
		imageView.setImageDrawable(null);
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}

	// OnLongClickListener for FAB button
	@Override
	public boolean onLongClick(View v)
	{
		// Saving to the gallery needs storage write permission and uses action 2.
		requestPermission(permission.WRITE_EXTERNAL_STORAGE, 2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_settings)
		{
			SettingsDialog settings = new SettingsDialog(this);
			settings.show();
			// The dismiss listener is attached after show and is handed this activity.
			settings.setOnDismissListener(new SingleDismissListener(this));
			return true;
		}

		return false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only a single granted result runs the action. A cancelled request returns empty arrays
        // and ends in the permission toast.
        if (grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            performAction(requestCode);
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.permission_needed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the ones read in onCreate, or the composition and saturation are
        // lost on recreation.
        savedInstanceState.putInt("saturation1", saturation);
        savedInstanceState.putSerializable("Composition", composition);
    }
}
