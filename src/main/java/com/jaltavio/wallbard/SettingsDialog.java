/*
 * Settings dialog with two seek bars, one for a saturation level and one for an automatic-change
 * interval level. Each bar's progress of 0 to 100 maps to a level index by rounding progress / 100
 * * (count - 1), and levels are stored in the default shared preferences as "saturation" (default
 * 2) and "automaton" (default 0). Dragging the saturation bar applies its factor to HslColor at
 * once; on release both bars snap to their level positions, both levels are saved, and releasing
 * the interval bar reschedules or cancels the alarm. Static helpers read and apply the saved
 * levels without opening the dialog.
 */
package com.jaltavio.wallbard;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavio.wallbard.color.HslColor;

public class SettingsDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Same order as SATURATION_LABELS; level 2, the default, gives factor 1.0.
     */
    private static final  double [] SATURATION_FACTORS = {0.13, 0.63, 1.0, 1.2};
    /**
     * Milliseconds, in the order of AUTOMATON_LABELS; level 0 gives 0, which means no alarm.
     */
    private static final long [] AUTO_INTERVALS = {0, 1000*60*5, AlarmManager.INTERVAL_HALF_HOUR,
            AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_DAY};
    private static final int [] SATURATION_LABELS = {R.string.saturation_verylow, R.string.saturation_low,
            R.string.saturation_standard, R.string.saturation_high};
    private static final int [] AUTOMATON_LABELS = {R.string.automaton_never, R.string.automaton_5min,
            R.string.automaton_30min, R.string.automaton_hour, R.string.automaton_day};

    private SeekBar saturationBar;
    private SeekBar automatonBar;

    public SettingsDialog(Context context) {
        super(context);
    }

    private void loadSettings() {
        setSaturationProgress(getSaturation(getContext()));
        setAutomatonProgress(getAutomaton(getContext()));
        updateSaturationLabel();
        updateAutomatonLabel();
    }

    /**
     * The level must lie within 0 to 3, or the array access throws.
     */
    public static void applySaturation(int level) {
        HslColor.setSaturationScale(SATURATION_FACTORS[level]);
    }

    public static void applySavedSaturation(Context context) {
        applySaturation(getSaturation(context));
    }

    public static void scheduleAlarm (Context context, int level) {

        // A level of 0 cancels the alarm; any other level schedules it with that interval.
        long interval = AUTO_INTERVALS[level];

        if (interval > 0)
            AlarmBroadcastReceiver.scheduleAlarm(context, interval);
        else
            AlarmBroadcastReceiver.cancelAlarm(context);
    }

    public static int getAutomaton(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("automaton", 0);
    }

    private void saveSettings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("saturation", getSaturationLevel());
        editor.putInt("automaton", getAutomatonLevel());
        // commit writes synchronously before returning.
        editor.commit();
    }

    private void setSaturationProgress(int level) {
        // Example: level 2 of four factors gives round(2 * 100 / 3) = 67.
        saturationBar.setProgress((int)Math.round(level * 100.0 / (SATURATION_FACTORS.length - 1)));
    }

    public static int getSaturation(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("saturation", 2);
    }

    private void updateSaturationLabel() {
        ((TextView)findViewById(R.id.text_saturation)).setText(SATURATION_LABELS[getSaturationLevel()]);
    }

    private void setAutomatonProgress(int level) {
        automatonBar.setProgress((int)Math.round(level * 100.0 / (AUTOMATON_LABELS.length - 1)));
    }

    private void updateAutomatonLabel() {
        ((TextView)findViewById(R.id.text_automaton)).setText(AUTOMATON_LABELS[getAutomatonLevel()]);
    }

    private int getSaturationLevel() {
        // Example: progress 67 gives 0.67 * 3 = 2.01, so level 2; progress 50 gives 1.5, which
        // rounds up to 2.
        return (int)Math.round(saturationBar.getProgress() / 100.0 * (SATURATION_FACTORS.length - 1));
    }

    private int getAutomatonLevel() {
        // Example: progress 60 with five labels gives 0.6 * 4 = 2.4, so level 2.
        return (int)Math.round(automatonBar.getProgress() / 100.0 * (AUTOMATON_LABELS.length - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_settings);
        setTitle(R.string.settings);

        // The bars must be found before loadSettings, which sets their progress.
        saturationBar = ((SeekBar) findViewById(R.id.seekbar_saturation));
        automatonBar = ((SeekBar) findViewById(R.id.seekbar_automaton));

        saturationBar.setOnSeekBarChangeListener(this);
        automatonBar.setOnSeekBarChangeListener(this);

        loadSettings();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores changes made by setProgress in loadSettings and onStopTrackingTouch.
        if (fromUser) {
            if (seekBar == saturationBar) {
                updateSaturationLabel();
                // The factor takes effect while dragging, before the level is saved.
                applySaturation(getSaturationLevel());
            }
            // Only the label changes here; the alarm is rescheduled on release.
            if (seekBar == automatonBar)
                updateAutomatonLabel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps both bars to their exact level positions; the untouched bar is already at one.
        setSaturationProgress(getSaturationLevel());
        setAutomatonProgress(getAutomatonLevel());

        saveSettings();

        if (seekBar == automatonBar)
            scheduleAlarm(getContext(), getAutomatonLevel());
    }
}
