/*
 * Robolectric tests of the timed wallpaper change. They schedule or fire the repeating alarm
 * through the shadow AlarmManager, drive AlarmBroadcastReceiver directly, and read the result from
 * the system wallpaper and the default shared preferences. The stored alarm_period and alarm_time
 * values decide whether a firing draws anything, and the static saturation scale is put back after
 * each test.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jaltavio.wallbard.color.HslColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * The alarm's drawing sets HslColor's static saturation scale from the saved level, so without
     * this reset later tests would get scaled colours.
     */
    @After
    public void resetSaturation() {
        HslColor.setSaturationScale(1.0);
    }

    @Test
    public void theAlarmDrawsANewWallpaperAtTheSavedSaturationAndSetsIt() {
        // This saves saturation level 0 and automaton level 1, which the settings tests show is
        // the five-minute period.
        SettingsTest.saveLevels(app, 0, 1);
        SettingsDialog.scheduleAlarm(app, 1);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Lets the broadcast queued by the alarm run on the main looper before the wallpaper is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap wallpaper = SingleActivityTest.wallpaper(app);
        WallpaperSize size = WallpaperSize.getDesiredSize(app);
        assertEquals(size.getWidth(), wallpaper.getWidth());
        assertEquals(size.getHeight(), wallpaper.getHeight());
        assertTrue(Tasks.colours(wallpaper) > 3);
        // The saved saturation of 0 has changed the static scale, so pure red no longer maps to
        // 0xFFFF0000.
        assertNotEquals(0xFFFF0000, HslColor.hslToRgb(0, 100, 50));
        assertTrue(preferences.getLong("alarm_time", 0) > 0);

        // Fired again at once, it is not due yet and leaves the wallpaper.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(wallpaper, SingleActivityTest.wallpaper(app));
    }

    @Test
    public void bootReschedulesTheSavedPeriod() {
        // Only the period is saved, so the boot broadcast must read it back and schedule with the
        // same interval.
        preferences.edit().putLong("alarm_period", AlarmManager.INTERVAL_HALF_HOUR).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void aChangeIsDueOnlyWithAPeriodOnceItHasPassedLessAMinute() {
        AlarmBroadcastReceiver receiver = new AlarmBroadcastReceiver();
        long now = System.currentTimeMillis();

        // Nothing is saved yet, and with no period there is no change.
        receiver.onReceive(app, new Intent());
        assertNull(SingleActivityTest.wallpaper(app));

        // With an hour's period last run 55 minutes ago, 5 minutes remain; that is more than the
        // minute of slack, so still nothing is drawn.
        preferences.edit().putLong("alarm_period", AlarmManager.INTERVAL_HOUR)
                .putLong("alarm_time", now - AlarmManager.INTERVAL_HOUR + 5 * 60 * 1000).commit();
        receiver.onReceive(app, new Intent());
        assertNull(SingleActivityTest.wallpaper(app));

        // Now only 30 seconds remain, inside the minute, so the change is due and a wallpaper is
        // set.
        preferences.edit().putLong("alarm_time", now - AlarmManager.INTERVAL_HOUR + 30 * 1000).commit();
        receiver.onReceive(app, new Intent());
        assertTrue(SingleActivityTest.wallpaper(app) != null);
    }
}
