/*
 * Lets the user change detector settings kept in the default SharedPreferences: the display unit,
 * an on/off switch, a range value set by a slider, and the recording timer. onCreate loads each
 * stored value into a field and its widget. After that, the click and slider listeners change only
 * those fields and labels. Nothing is written until Save, or the Save choice in the back-key
 * dialog, commits every field through one editor. The timer is stored as a total number of minutes
 * under "timeout_cl", with its switch under "timer_cl"; these are the keys Recorder_Classic reads.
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
import android.widget.Toast;

public class Options extends Activity implements SeekBar.OnSeekBarChangeListener  {

	private Button units, on, cancel, save, restore;
	private SeekBar rangebar;
	private TextView rangetxt;
	private Boolean on2;
	/**
	 * progress is kept as the slider position plus 100, and unit is 0 for uTesla and 1 for Gauss.
	 * showExit2 stays 0 until Restore sets it to 1, and only then is it written on save.
	 */
	private int progress, unit, showExit2;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	final Context context =this;
	private NumberPicker hour, minute;
	private RadioButton timer1, timer2;
	private boolean timer;
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		units = (Button) findViewById(R.id.unitbtn);
		restore = (Button) findViewById(R.id.restorebtn);
		save = (Button) findViewById(R.id.savebtn);
		cancel = (Button) findViewById(R.id.cancelbtn);
		on = (Button) findViewById(R.id.onbtn);
		rangetxt = (TextView) findViewById(R.id.rangetxt);
		rangebar = (SeekBar) findViewById(R.id.rangebar);
		rangebar.setOnSeekBarChangeListener(this);
		// The stored range is shown as is, but the slider gets it minus 100, so the default 150
		// puts the slider at 50; onProgressChanged adds the 100 back.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		on2 = preferences.getBoolean("on2", true);
		progress = preferences.getInt("progress2", 150);
		rangetxt.setText(Integer.toString(progress));
		rangebar.setProgress(progress-100);
		unit = preferences.getInt("unit2", 0);
		if(unit==0)
			units.setText("uTesla");
		else
			units.setText("Gauss");

		if(on2==true)
			on.setText("On");
		else
			on.setText("Off");

		hour = (NumberPicker) findViewById(R.id.timer_hours);
		minute = (NumberPicker) findViewById(R.id.timer_minutes);
		hour.setMaxValue(12);
		hour.setMinValue(0);


		hour.setWrapSelectorWheel(true);
		minute.setMaxValue(59);
		minute.setMinValue(0);
		minute.setWrapSelectorWheel(true);

		timer1 = (RadioButton) findViewById(R.id.rec_radio0);
		timer2 = (RadioButton) findViewById(R.id.rec_radio1);


		timer = preferences.getBoolean("timer_cl", false);
		// timeout_cl counts minutes in total, so 90 splits into 1 on the hour picker and 30 on the
		// minute picker.
		time = preferences.getInt("timeout_cl", 1);

		// The pickers accept input only while the timer radio choice is on.
		hour.setEnabled(timer);
		minute.setEnabled(timer);

		hour.setValue(time/60);
		minute.setValue(time%60);
		// with zero hours the timer needs at least one minute
		if(hour.getValue()==0)
			minute.setMinValue(1);

		timer1.setChecked(!timer);
		timer2.setChecked(timer);

		hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				//tobb ha 0, 0 nem vakli
				if(newVal==0)
				{
					// With hours at 0, the minute minimum of 1 keeps the saved total above 0, and
					// a minute value of 0 is raised to 1. Any nonzero hour drops the minimum back
					// to 0.
					minute.setMinValue(1);
					//ha volt 0 akk le kotelezi
					if(minute.getValue()==0)
						minute.setValue(1);
				}
				else
				{
					//ha volt de mar nem 0
					if(minute.getMinValue()==1)
						minute.setMinValue(0);
				}
			}
		});

		minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

			}
		});


		units.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each click flips between the two units; only the field and the label change
				// until the user saves.
				if(unit==0)
				{
					unit=1;
					units.setText("Gauss");
				}
				else
				{
					unit=0;
					units.setText("uTesla");
				}

			}
		});

		on.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(on2==true)
				{
					on2=false;
					on.setText("Off");
				}
				else
				{
					on2=true;
					on.setText("On");
				}


			}
		});


		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				//uT
				unit=0;
				units.setText("uTesla");

				//graf

				showExit2=1;
				// A slider position of 50 gives a range of 150 through onProgressChanged, matching
				// the default read in onCreate.
				rangetxt.setText("150");
				rangebar.setProgress(50);

				//beep on
				on2=true;
				// The timer radio buttons and pickers are left as they are.
				on.setText("On");
				
				Toast.makeText(context, R.string.restored, Toast.LENGTH_SHORT).show();

			}
		});


		// timer1 means no timer; the handler clears timer and locks both pickers.
		timer1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(timer1.isChecked()) {
					hour.setEnabled(false);
					minute.setEnabled(false);
					timer = false;
				}
			}
		});

		timer2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(timer2.isChecked()) {
					hour.setEnabled(true);
					minute.setEnabled(true);
					timer = true;
				}
			}
		});


		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// All fields go into one editor and are committed before the screen closes.
				editor= preferences.edit();
				editor.putInt("unit2", unit);
				if(showExit2==1)
				{
					editor.putInt("showExit2", showExit2);
					editor.commit();
				}
				editor.putBoolean("on2", on2);
				editor.putInt("progress2", progress);

				editor.putBoolean("timer_cl", timer);
				// Hours and minutes are summed back into minutes, so 2 and 15 give 135.
				editor.putInt("timeout_cl", minute.getValue() + (hour.getValue() * 60));

				
				editor.commit();
				finish();

			}
		});


		// Closes without writing anything, so every change made on this screen is dropped.
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();		
			}
		});
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The progress parameter hides the field, so this.progress is needed; the stored value is
		// the slider position plus 100.
		this.progress=progress+100;
		rangetxt.setText(Integer.toString(progress+100));

	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen stays open until one of the dialog
		// buttons calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.save);
			builder.setPositiveButton(R.string.save,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which) {
				
					// Writes the same keys as the Save button.
					preferences = PreferenceManager.getDefaultSharedPreferences(context);
					editor= preferences.edit();
					editor.putInt("progress2", progress);
					editor.putInt("unit2", unit);
					editor.putBoolean("on2", on2);
					if(showExit2==1)
					{
						editor.putInt("showExit2", showExit2);
						editor.commit();
					}

					editor.putBoolean("timer_cl", timer);
					editor.putInt("timeout_cl", minute.getValue() + (hour.getValue() * 60));

					editor.commit();
					finish();
				}

			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					finish();

				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
