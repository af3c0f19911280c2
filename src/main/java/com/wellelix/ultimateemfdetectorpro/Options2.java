/*
 * Edits four settings in the default SharedPreferences: sound on or off with a sensitivity value,
 * a background choice of 1, 2 or 3, and an optional timer set in hours and minutes. onCreate loads
 * the stored values into the widgets and into the fields sound, seekValue, background and timer.
 * The click and seek listeners change only those fields, while the hour and minute pickers hold
 * their own values. Nothing is written until the OK button or the positive button of the back-key
 * dialog is pressed. Both of those write the same five keys, with the timeout stored as total
 * minutes, and then commit.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class Options2 extends Activity implements SeekBar.OnSeekBarChangeListener {

	private RadioButton back1, back2, back3, sound1, sound2, timer1, timer2;
	private TextView sens;
	private SeekBar seek;
	private SharedPreferences preferences;
	/**
	 * Created once in onCreate and shared by both save paths, which each commit it.
	 */
	private SharedPreferences.Editor editor;
	private boolean sound, timer;
	/**
	 * seekValue follows the seek bar, while time holds only the timeout loaded at start; saving
	 * reads the pickers instead.
	 */
	private int seekValue, time;
	private Context context = this;
	private Button ok, cancel, cali;
	private NumberPicker npHour, npMinute;
	private int background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options2);

		sens = (TextView) findViewById(R.id.sensitivity);
		seek = (SeekBar) findViewById(R.id.seekBar);
		back1 = (RadioButton) findViewById(R.id.radio0);
		back2 = (RadioButton) findViewById(R.id.radio1);
		back3 = (RadioButton) findViewById(R.id.radio2);
		sound1 = (RadioButton) findViewById(R.id.sound_radio0);
		sound2 = (RadioButton) findViewById(R.id.sound_radio1);
		ok = (Button) findViewById(R.id.ok);
		cancel = (Button) findViewById(R.id.cancel);
		cali = (Button) findViewById(R.id.cali);

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();

		npHour = (NumberPicker) findViewById(R.id.timer_hours);
		npMinute = (NumberPicker) findViewById(R.id.timer_minutes);
		// Hours run from 0 to 12 and minutes from 0 to 59. With the one-minute floor at zero
		// hours, the saved timeout ranges from 1 to 12*60+59 = 779 minutes.
		npHour.setMaxValue(12);
		npHour.setMinValue(0);
		npHour.setWrapSelectorWheel(true);
		npMinute.setMaxValue(59);
		npMinute.setMinValue(0);
		npMinute.setWrapSelectorWheel(true);

		timer1 = (RadioButton) findViewById(R.id.rec_radio0);
		timer2 = (RadioButton) findViewById(R.id.rec_radio1);
		timer = preferences.getBoolean("timer", false);
		time = preferences.getInt("timeout", 1);
		npHour.setEnabled(timer);
		npMinute.setEnabled(timer);
		// The stored total minutes are split into hours and minutes, e.g. 135 becomes 2 hours and
		// 15 minutes.
		npHour.setValue(time / 60);
		npMinute.setValue(time % 60);
		// with zero hours the timeout must be at least one minute
		if (npHour.getValue() == 0)
			npMinute.setMinValue(1);
		timer1.setChecked(!timer);
		timer2.setChecked(timer);

		npHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldval, int newVal) {
				// with zero hours the timeout must be at least one minute
				if (newVal == 0) {
					// If the hour wheel reaches 0 while minutes show 0, the minutes are raised,
					// e.g. 1:00 scrolled down becomes 0:01.
					npMinute.setMinValue(1);
					if (npMinute.getValue() == 0)
						npMinute.setValue(1);
				} else {
					// Leaving zero hours drops the minute floor back to 0 so that whole hours such
					// as 2:00 can be picked.
					if (npMinute.getMinValue() == 1)
						npMinute.setMinValue(0);
				}
			}
		});

		npMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldval, int newVal) {

			}
		});

		sound = preferences.getBoolean("sound2", false);
		seekValue = preferences.getInt("seekValue2", 90);
		sens.setText(String.valueOf(seekValue));
		seek.setProgress(seekValue);
		// The sensitivity can only be changed while sound is on.
		seek.setEnabled(sound);
		if (sound) {
			sound2.setChecked(true);
		} else {
			sound1.setChecked(true);
		}
		// A stored value other than 1, 2 or 3 leaves every background button unchecked.
		background = preferences.getInt("advanced2", 1);
		if (background == 1) {
			back1.setChecked(true);
		} else if (background == 2) {
			back2.setChecked(true);
		} else if (background == 3) {
			back3.setChecked(true);
		}

		// The listener is attached after the initial setProgress, so loading sets the text
		// directly and does not go through onProgressChanged.
		seek.setOnSeekBarChangeListener(this);

		timer1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (timer1.isChecked()) {
					npHour.setEnabled(false);
					npMinute.setEnabled(false);
					timer = false;
				}
			}
		});

		timer2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (timer2.isChecked()) {
					npHour.setEnabled(true);
					npMinute.setEnabled(true);
					timer = true;
				}
			}
		});

		sound1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sound1.isChecked()) {
					seek.setEnabled(false);
					sound = false;
				}
			}
		});

		sound2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sound2.isChecked()) {
					seek.setEnabled(true);
					sound = true;
				}
			}
		});

		back1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (back1.isChecked()) {
					background = 1;
				}
			}
		});

		back2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (back2.isChecked()) {
					background = 2;
				}
			}
		});

		back3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (back3.isChecked()) {
					background = 3;
				}
			}
		});

		cali.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCali();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				editor.putBoolean("sound2", sound);
				editor.putInt("seekValue2", seekValue);
				editor.putInt("advanced2", background);
				editor.putBoolean("timer", timer);
				// The timeout is recomputed from the pickers, e.g. 2 hours and 15 minutes are
				// saved as 135. It is saved even while the timer is off.
				editor.putInt("timeout", npMinute.getValue() + (npHour.getValue() * 60));
				editor.commit();
				finish();

			}
		});

	}

	/**
	 * Shows the new value and stores it in seekValue, which the save paths write under
	 * "seekValue2".
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		sens.setText(Integer.toString(progress));
		seekValue = progress;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Pressing back opens a dialog that asks whether to save, instead of leaving the screen at
	 * once.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(R.string.save);
			alert.setMessage(R.string.save1);

			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// These writes match the OK button's, so a change to the saved keys has to be
					// made in both places.
					editor.putBoolean("sound2", sound);
					editor.putInt("seekValue2", seekValue);
					editor.putInt("advanced2", background);
					editor.putBoolean("timer", timer);
					editor.putInt("timeout", npMinute.getValue() + (npHour.getValue() * 60));
					editor.commit();
					finish();
				}
			});

			// Closes the screen without writing, which discards every edit made here.
			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			AlertDialog alertDialog = alert.create();
			alertDialog.show();

			// consume the key so the activity stays open until the dialog is answered
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Shows calibration text. Its OK button only dismisses the dialog and leaves this screen open.
	 */
	private void showCali() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(R.string.cali1);

		alert.setMessage(R.string.cali2);

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();

			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

}
