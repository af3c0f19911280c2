/*
 * Shows the app's stored preferences as switches, number pickers, spinners and a seek bar, and
 * writes each change back to the default SharedPreferences as soon as the user makes it. onCreate
 * finds the views, then getData reads every stored value into fields and creates the shared
 * editor, and setData pushes those values into the widgets. Only after that are the switch and
 * number-picker listeners attached, so the initial setChecked and setValue calls do not write back
 * or show toasts. The sound, tone and spike switches stay partly exclusive: turning tone on clears
 * the other two, and turning sound or spike on clears tone.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class Settings extends Activity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    private TextView textView;
    private Switch sound_switch;
    private Switch spike_switch;
    private NumberPicker minute;
    private NumberPicker hour;
    private Switch vibration_switch;
    private Switch screen_switch;
    private Switch remember_switch;
    private Switch tone_switch;
    private Spinner spinner_back;
    private Spinner spinner_sampling;
    private Switch recorder_switch;
    private Button help;
    private Button about;
    private Button cali;

    /**
     * Values loaded by getData and applied by setData; range, sampling_rate and background are
     * also updated later by the listeners, and the rest are only read once.
     */
    private boolean spike;
    private boolean sound;
    private boolean tone;
    private boolean vibration;
    private boolean screen;
    private boolean remember;
    private boolean timer;
    private boolean sampling;
    private int range;
    private int time;
    private int sampling_rate;

    /**
     * The editor is created once in getData and shared by all listeners, which commit each change
     * at once rather than waiting for the screen to close.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private int background;
    /**
     * Captured as a field so the anonymous listener classes can pass the activity to Toast and
     * AlertDialog.Builder.
     */
    private final Context context = this;
    private SeekBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        sound_switch = (Switch) findViewById(R.id.sound_switch);
        spinner_sampling = (Spinner) findViewById(R.id.spinner_sampling);
        tone_switch = (Switch) findViewById(R.id.tone_switch);
        spike_switch = (Switch) findViewById(R.id.spike_switch);
        vibration_switch = (Switch) findViewById(R.id.vibration_switch);
        remember_switch = (Switch) findViewById(R.id.remember_switch);
        screen_switch = (Switch) findViewById(R.id.screen_switch);
        recorder_switch = (Switch) findViewById(R.id.recorder_switch);
        cali = (Button) findViewById(R.id.cali);
        about = (Button) findViewById(R.id.about);
        help = (Button) findViewById(R.id.help);
        spinner_back = (Spinner) findViewById(R.id.spinner_back);
        bar = (SeekBar) findViewById(R.id.seekBar);
        textView = (TextView) findViewById(R.id.range);
        bar.setOnSeekBarChangeListener(this);
        // The bar runs from 0 to 1350 and onProgressChanged adds 150, so the stored range spans
        // 150 to 1500.
        bar.setMax(1350);
        hour = (NumberPicker) findViewById(R.id.timer_hours);
        minute = (NumberPicker) findViewById(R.id.timer_minutes);
        spinner_back.setOnItemSelectedListener(this);
        spinner_sampling.setOnItemSelectedListener(this);

        // getData must run first because it creates the editor the listeners use and fills the
        // fields that setData reads.
        getData();
        setData();

        cali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCali();
            }
        });

        sound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sound excludes tone: tone's stored flag is cleared here and its switch
                // unchecked.
                if (isChecked) {
                    editor.putBoolean("sound2", isChecked);
                    editor.putBoolean("radar", false);
                    editor.commit();
                    // Unchecking tone fires tone's own listener, whose else branch stores radar as
                    // false again, which is harmless.
                    tone_switch.setChecked(false);
                    Toast.makeText(context, getString(R.string.settingsound1), Toast.LENGTH_LONG).show();
                } else {
                    editor.putBoolean("sound2", isChecked);
                    editor.commit();
                }
            }
        });

        tone_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Tone excludes both sound and spike, so both flags are cleared and both switches
                // unchecked.
                if (isChecked) {
                    editor.putBoolean("sound2", false);
                    editor.putBoolean("radar", isChecked);
                    editor.putBoolean("spike", false);
                    editor.commit();
                    sound_switch.setChecked(false);
                    spike_switch.setChecked(false);
                    Toast.makeText(context, getString(R.string.settingsound2), Toast.LENGTH_LONG).show();
                } else {
                    editor.putBoolean("radar", isChecked);
                    editor.commit();
                }
            }
        });

        spike_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Spike excludes tone in the same way sound does, but spike and sound may both
                // stay on.
                if (isChecked) {
                    editor.putBoolean("radar", false);
                    editor.putBoolean("spike", isChecked);
                    editor.commit();
                    tone_switch.setChecked(false);
                    Toast.makeText(context, getString(R.string.settingsound3), Toast.LENGTH_LONG).show();
                } else {
                    editor.putBoolean("spike", isChecked);
                    editor.commit();
                }
            }
        });

        vibration_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("svibration", isChecked);
                editor.commit();
                if (isChecked) {
                    Toast.makeText(context, getString(R.string.vib), Toast.LENGTH_LONG).show();
                }
            }
        });

        screen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("screen", isChecked);
                editor.commit();
            }
        });

        remember_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("remember", isChecked);
                // Writes graphType back as its stored value, or 3 if none is stored, so the key
                // exists after this switch is first used.
                editor.putInt("graphType", preferences.getInt("graphType", 3));
                editor.commit();
            }
        });


        recorder_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("timer", isChecked);
                hour.setEnabled(isChecked);
                minute.setEnabled(isChecked);
                // The timeout is stored in minutes, e.g. 1 hour and 30 minutes gives 30 + 1 * 60 =
                // 90.
                editor.putInt("timeout", minute.getValue() + hour.getValue() * 60);
                editor.commit();
            }
        });

        hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldValue, int newValue) {
                // with zero hours the timer needs at least one minute
                if (newValue == 0) {
                    minute.setMinValue(1);
                    if (minute.getValue() == 0)
                        minute.setValue(1);
                } else if (minute.getMinValue() == 1)
                    minute.setMinValue(0);
                // Stored after the minute clamp above, so hour 0 with minute 0 becomes minute 1
                // and stores a timeout of 1.
                editor.putInt("timeout", minute.getValue() + hour.getValue() * 60);
                editor.commit();
            }
        });

        minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int oldValue, int newValue) {
                editor.putInt("timeout", minute.getValue() + hour.getValue() * 60);
                editor.commit();
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), About.class);
                startActivity(intent);
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Help2.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the source view's id picks the branch.
        switch (parent.getId()) {
            case R.id.spinner_sampling:
                // The spinner also reports the stored position when the screen opens; that is no
                // change, so nothing is stored or shown.
                if (position == sampling_rate)
                    break;
                sampling_rate = spinner_sampling.getSelectedItemPosition();
                editor.putInt("samplingrate", sampling_rate);
                // Position 0 gets a different message from every higher position.
                if (sampling_rate > 0) {
                    Toast.makeText(context, getString(R.string.settingsSampling1), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, getString(R.string.settingsSampling2), Toast.LENGTH_LONG).show();
                }
                editor.commit();
                break;
            case R.id.spinner_back:
                background = spinner_back.getSelectedItemPosition();
                // Stored one higher than the spinner position; setData subtracts 1 again, so the
                // default of 4 selects position 3.
                editor.putInt("advanced2", background + 1);
                editor.commit();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // round down to steps of 10, offset by the minimum range of 150
        progress = (progress / 10) * 10;
        range = progress + 150;

        // 1500 is the top of the bar, and that position is shown as autoscale instead of a number.
        if (range == 1500) {
            textView.setText("Autoscale");
        } else {
            textView.setText(Integer.toString(range));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Saved only when the drag ends, so one drag gives one write, using the value last
        // computed in onProgressChanged.
        editor.putInt("srange", range);
        editor.commit();
    }

    /**
     * Shows the calibration text in a dialog whose single OK button only closes it.
     */
    private void showCali() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cali1);
        builder.setMessage(R.string.cali2);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Reads every setting with its default; when a key has never been stored, the default decides
     * the first state of the screen.
     */
    private void getData() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // The default sampling rate of 2 is used directly as the spinner position.
        sampling_rate = preferences.getInt("samplingrate", 2);
        sound = preferences.getBoolean("sound2", true);
        tone = preferences.getBoolean("radar", false);
        spike = preferences.getBoolean("spike", true);
        vibration = preferences.getBoolean("svibration", true);
        screen = preferences.getBoolean("screen", false);
        sampling = preferences.getBoolean("sampling", true);
        remember = preferences.getBoolean("remember", true);
        timer = preferences.getBoolean("timer", false);

        // Timeout is in minutes; the default of 1 shows as 0 hours and 1 minute.
        time = preferences.getInt("timeout", 1);
        range = preferences.getInt("srange", 150);
        background = preferences.getInt("advanced2", 4);
    }

    private void setData() {
        sound_switch.setChecked(sound);
        spike_switch.setChecked(spike);
        tone_switch.setChecked(tone);
        vibration_switch.setChecked(vibration);
        screen_switch.setChecked(screen);
        remember_switch.setChecked(remember);

        // Ranges are set before setValue, because a NumberPicker keeps values within its min and
        // max.
        hour.setMaxValue(12);
        hour.setMinValue(0);
        hour.setWrapSelectorWheel(true);
        minute.setMaxValue(59);
        minute.setMinValue(0);
        minute.setWrapSelectorWheel(true);
        hour.setEnabled(timer);
        minute.setEnabled(timer);
        // Splits the minute total back into pickers, e.g. 90 gives hour 1 and minute 30.
        hour.setValue(time / 60);
        minute.setValue(time % 60);
        // with zero hours the timer needs at least one minute
        if (hour.getValue() == 0)
            minute.setMinValue(1);
        recorder_switch.setChecked(timer);
        // Reverses the 150 offset, so range 1500 puts the bar at its maximum of 1350.
        bar.setProgress(range - 150);

        if (range == 1500) {
            textView.setText("Autoscale");
        } else {
            textView.setText(Integer.toString(range));
        }
        // Undoes the +1 that onItemSelected adds when storing the background.
        spinner_back.setSelection(background - 1);
        spinner_sampling.setSelection(sampling_rate);
        // When the simple flag is set, the remember switch, sampling spinner and range bar are
        // disabled.
        if (preferences.getBoolean("simple", false)) {
            remember_switch.setEnabled(false);
            spinner_sampling.setEnabled(false);
            bar.setEnabled(false);
            editor.putBoolean("simple", false);
        }
    }
}
