/*
 * Keeps a periodic wallpaper change running: scheduleAlarm registers an inexact repeating alarm
 * that broadcasts to this receiver and stores the period under "alarm_period", while cancelAlarm
 * removes the alarm and stores 0. On each broadcast, onReceive first re-registers the alarm after
 * a device boot, then asks isAlarmDue. isAlarmDue compares the stored period with the last run
 * time kept under "alarm_time". When the alarm is due, a random pattern is drawn into a bitmap of
 * the desired wallpaper size and set as the wallpaper.
 */
package com.jaltavio.wallbard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.jaltavio.wallbard.color.RandomSource;
import com.jaltavio.wallbard.patterns.Pattern2;

import java.util.Calendar;

public class AlarmBroadcastReceiver extends BroadcastReceiver
{

    public static void cancelAlarm(Context context)
    {
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiver.class);
        // Built the same way as in scheduleAlarm (same component, request code 0, no flags), so
        // this PendingIntent matches the registered one and cancel removes it. Storing period 0
        // afterwards makes isAlarmDue return false for any later broadcast.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pending);
        saveAlarmPeriod(context, 0);
    }

    public static void scheduleAlarm(Context context, long period)
    {
        Intent alarmIntent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        long before;
        if (period >= AlarmManager.INTERVAL_DAY)
        {
            Calendar calendar = Calendar.getInstance();
            // For daily or longer periods, the first alarm is aimed at 05:00 on the next day. For
            // example, at 14:xx h = 24 - 14 + 5 = 15 hours. At 00:xx, h = 29, which is still the
            // next day's 05:00, not the same day's.
            int h = 24 - calendar.get(Calendar.HOUR_OF_DAY) + 5;
            before = h * AlarmManager.INTERVAL_HOUR;
        }
        else
        {
            before = period;
        }
        // RTC does not wake a sleeping device, and inexact delivery lets the system shift each
        // alarm. This drift is why isAlarmDue checks the elapsed time itself.
        manager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + before, period, pending);
        saveAlarmPeriod(context, period);
    }

    private static long getAlarmPeriod(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("alarm_period", 0);
    }

    private static void saveAlarmPeriod(Context context, long period)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("alarm_period", period)
                .commit();
    }

    private static boolean isAlarmDue(Context context)
    {
        boolean ret = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long period = preferences.getLong("alarm_period", 0);
        long last_time = preferences.getLong("alarm_time", 0);
        long now = System.currentTimeMillis();
        // INTERVAL_FIFTEEN_MINUTES / 15 is 60000 ms, so an alarm up to one minute early still
        // counts as due. For example, with a one-hour period and a last run at 10:00, a broadcast
        // at 10:59:30 is accepted. A period of 0 is never due.
        if ((now + AlarmManager.INTERVAL_FIFTEEN_MINUTES/15) >= (last_time + period) && period != 0L)
        {
            // Save current time
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putLong("alarm_time", now)
                    .commit();
            ret = true;
        }

        return ret;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Alarm broadcasts come from an explicit intent with no action, so only the boot
            // broadcast takes this branch. A boot broadcast then also falls through to the due
            // check below.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
            {
                long period = getAlarmPeriod(context);
                if (period > 0)
                    scheduleAlarm(context, period);
            }
            if (isAlarmDue(context))
            {
                WallpaperSize size = WallpaperSize.getDesiredSize(context);
                Bitmap bmp;
                try
                {
                    // If ARGB_8888 (4 bytes per pixel) runs out of memory, the bitmap is retried
                    // as RGB_565, which uses 2 bytes per pixel and has no alpha.
                    bmp = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                }
                catch (OutOfMemoryError e)
                {
                    bmp = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.RGB_565);
                }

                {
                    SettingsDialog.applySavedSaturation(context);
                    RandomSource source = new RandomSource();
                    Pattern2 composition = Pattern2.randomPattern(source);
                    float ratio = size.getAspectRatio();
                    // The size factor is static state in Pattern2 and must be set before draw, so
                    // the pattern is laid out for the wallpaper's aspect ratio.
                    Pattern2.setSizeFactor(ratio);
                    composition.draw(new Canvas(bmp));

                    WallpaperManager wpm = WallpaperManager.getInstance(context);
                    wpm.setBitmap(bmp);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is swallowed. Only on devices whose hardware starts with "vbox" or whose
            // model is "i542" is the exception shown as a toast.
            if (Build.HARDWARE.startsWith("vbox") || Build.MODEL.equals("i542"))
            {
                Toast toast = Toast.makeText(context, e.toString(), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
