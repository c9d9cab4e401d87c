/*
 * Robolectric tests of the settings dialog's two seek bars, driven by synthetic touches. The
 * saturation bar applies its level live and saves it on release; on close the opener rebuilds only
 * if the level changed. The automaton bar schedules, reschedules or cancels a repeating RTC alarm
 * and saves its period. saveLevels writes both levels straight to preferences for other test
 * classes, and the static saturation scale is restored after each test.
 */
package com.jaltavio.wallbard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavio.wallbard.color.HslColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * commit() writes synchronously, so the levels are in place before the caller's next line
     * reads them.
     */
    static void saveLevels(Context context, int saturation, int automaton) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("saturation", saturation).putInt("automaton", automaton).commit();
    }

    /** Puts a finger on the bar at that fraction of its track and moves it there. */
    static void press(SeekBar bar, float fraction) {
        // The track lies between the paddings: with width 200 and padding 16 on each side,
        // fraction 0.25 gives 16 + 0.25 × 168 = 58.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x);
    }

    static void release(SeekBar bar) {
        // Lifts at the x of the bar's current progress, taken out of 100, so the release does not
        // move a bar that has snapped.
        touch(bar, MotionEvent.ACTION_UP, bar.getPaddingLeft()
                + bar.getProgress() / 100f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
    }

    static void drag(SeekBar bar, float fraction) {
        press(bar, fraction);
        release(bar);
    }

    /**
     * Stamps each event with the current uptime and places it at the bar's vertical middle, so it
     * lands on the track.
     */
    private static void touch(SeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    /**
     * Idles the main looper after the click so the dialog is shown before it is fetched.
     */
    static SettingsDialog openSettings(MainActivity main) {
        main.findViewById(R.id.action_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsDialog) ShadowDialog.getLatestDialog();
    }

    private static String label(SettingsDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @After
    public void resetSaturation() {
        HslColor.setSaturationScale(1.0);
    }

    @Test
    public void saturationAppliesWhileDraggingSavesOnReleaseAndRedrawsOnClose() throws Exception {
        ActivityController<MainActivity> controller = MainActivityTest.launch("android.intent.action.MAIN");
        MainActivity main = controller.get();
        Bitmap before = MainActivityTest.thumbnail(main, 0).copy(Bitmap.Config.ARGB_8888, false);
        SettingsDialog dialog = openSettings(main);
        SeekBar bar = dialog.findViewById(R.id.seekbar_saturation);
        // The standard label, shown before any touch, matches level 2, the starting level.
        assertEquals(main.getString(R.string.saturation_standard), label(dialog, R.id.text_saturation));

        press(bar, 0);
        assertEquals(main.getString(R.string.saturation_verylow), label(dialog, R.id.text_saturation));
        // The scale already applies while the finger is down.
        assertNotEquals(0xFFFF0000, HslColor.hslToRgb(0, 100, 50));
        // The saved level stays at 2 until release.
        assertEquals(2, SettingsDialog.getSaturation(main));
        release(bar);
        assertEquals(0, SettingsDialog.getSaturation(main));

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity rebuilt = controller.get();
        // A changed level recreates the activity on dismiss, so the controller now holds a new
        // one.
        assertTrue(rebuilt != main);
        Tasks.finish();
        // The rebuilt first thumbnail is less than half as saturated as before.
        assertTrue(Tasks.meanSaturation(MainActivityTest.thumbnail(rebuilt, 0)) < Tasks.meanSaturation(before) / 2);
    }

    @Test
    public void closingWithTheSameLevelKeepsTheScreen() throws Exception {
        ActivityController<MainActivity> controller = MainActivityTest.launch("android.intent.action.MAIN");
        MainActivity main = controller.get();
        SettingsDialog dialog = openSettings(main);

        // 60% lies nearest level 2, the one already set: the bar snaps back to 67.
        drag((SeekBar) dialog.findViewById(R.id.seekbar_saturation), 0.6f);
        assertEquals(67, ((SeekBar) dialog.findViewById(R.id.seekbar_saturation)).getProgress());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The level is the same, so closing the dialog leaves the activity as it was and the scale
        // at full.
        assertTrue(controller.get() == main);
        assertEquals(2, SettingsDialog.getSaturation(main));
        // At full scale again, pure red stays 0xFFFF0000.
        assertEquals(0xFFFF0000, HslColor.hslToRgb(0, 100, 50));
    }

    @Test
    public void theFullViewsMenuOpensSettingsAndRedrawsAtTheNewLevel() throws Exception {
        ActivityController<SingleActivity> controller = SingleActivityTest.openFromGrid();
        SingleActivity single = controller.get();
        Bitmap before = single.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The full view's menu item opens the same dialog, and the latest shown dialog is fetched.
        shadowOf(single).clickMenuItem(R.id.action_settings);
        SettingsDialog dialog = (SettingsDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();

        drag((SeekBar) dialog.findViewById(R.id.seekbar_saturation), 0);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The full view is recreated at level 0, and its bitmap is redrawn duller.
        assertTrue(controller.get() != single);
        assertEquals(0, controller.get().saturation);
        assertTrue(Tasks.meanSaturation(controller.get().bitmap) < Tasks.meanSaturation(before) / 2);
    }

    @Test
    public void theSecondBarSchedulesOrCancelsTheRepeatingAlarm() throws Exception {
        MainActivity main = MainActivityTest.launch("android.intent.action.MAIN").get();
        SettingsDialog dialog = openSettings(main);
        SeekBar bar = dialog.findViewById(R.id.seekbar_automaton);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));

        // A quarter of the track selects automaton level 1, the five-minute period.
        drag(bar, 0.25f);
        assertEquals(main.getString(R.string.automaton_5min), label(dialog, R.id.text_automaton));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm uses RTC, not a wakeup type, so it does not wake the device.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(1, SettingsDialog.getAutomaton(main));
        // The period is saved in milliseconds, where the receiver and the boot handling read it.
        assertEquals(5 * 60 * 1000, PreferenceManager.getDefaultSharedPreferences(main).getLong("alarm_period", 0));

        // A day's period starts at about five the next morning.
        drag(bar, 1);
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger is at hour 5 in local time and strictly later than now.
        assertEquals(5, first.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        drag(bar, 0);
        assertEquals(main.getString(R.string.automaton_never), label(dialog, R.id.text_automaton));
        // The far left is never: the alarm is cancelled and the saved period is set to 0.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getLong("alarm_period", -1));
    }
}
