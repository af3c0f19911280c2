/*
 * Measures the magnetic field and shows it as a number, a vertical bar and a tone whose pitch
 * follows the field. onSensorChanged computes the field magnitude, colours the text and keeps a
 * 10-sample moving average in shared fields. A Handler-driven runnable reads that average every 33
 * ms to update the text and the bar. onResume registers the sensor, creates the tone generator and
 * starts the runnable; onPause unregisters the sensor and stops both. Unit, sound and background
 * choices are kept in default SharedPreferences.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

// Bar
public class Magnetometer_Bar extends Activity implements SensorEventListener {
	
	/**
	 * Activity reference kept for preference lookups and the failure toast in the click listeners.
	 */
	Context context = this;
	
	Tone_Generator generator;

	CustomVerticalBarHelper verticalBarHelper;
	private FrameLayout bar_field;
	private TextView fieldTxT;
	private TextView unit_txt;
	private Button unit_btn;
	private Button skin_btn;
	private Button sound_btn;
	private SensorManager sensorManager;
    private RelativeLayout layout;
    
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

	private double strength = 0;
	/**
	 * Written by onSensorChanged and read by sampling_runnable on the UI thread.
	 */
	private double strength_smooth = 0;
	private int background = 1;
	private int unit = 0;
	/**
	 * Number of sensor events to skip before the tone is started for the first time.
	 */
	private int start = 10;
	/**
	 * Caps the tone frequency mapping and picks baseFreq in onResume; 150 gives baseFreq 50.
	 */
	private int max_value = 150;
	private double seekValue = 0;

	private double freq = 200, baseFreq=50;
	private float tone = 0.66f;
	
	boolean toneStarted = false;
	boolean toneOn = true;
	private double tmp_strength;

	private Handler mHandler = new Handler();
	/**
	 * handle lets the runnable keep rescheduling itself; ready is set only once verticalBarHelper
	 * exists.
	 */
	private boolean handle = false, ready = false;

	// Running sum and ring buffer for a 10-sample moving average
	private double AJStrength = 450;
	/**
	 * Buffer starts at ten 45s so the running sum of 450 matches it, and the first average is 45
	 * rather than 0.
	 */
	private double[] AJStrengthArray = { 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45 };
	private int AJCounter = 0;

	private final Runnable sampling_runnable = new Runnable() {

		public void run() {

			if (handle) {
				// Unit 0 shows the average as is, unit 1 divides by 100, unit 2 multiplies by 10;
				// 45 shows as 45, 0.45 or 450.
				if (unit == 0) {
					fieldTxT.setText((String.valueOf(strength_smooth)));
				} else if (unit == 1) {
					fieldTxT.setText((String.valueOf(strength_smooth / 100.0)));
				} else if(unit == 2){
					fieldTxT.setText((String.valueOf(strength_smooth * 10)));
				}
				
				int newBarValue = 0;
				if (ready == true) {
					// Scales the average to a 0–100 bar, so 150 fills it: 75 gives 50, and
					// anything above 150 is clamped to 100.
					newBarValue = (int) (strength_smooth * 10 / 15);
					if (newBarValue > 100) {
						newBarValue = 100;
					}
					verticalBarHelper.setProgress(newBarValue);
				}
				// Reposts itself, about 30 updates a second, until onPause clears handle and
				// removes pending callbacks.
				mHandler.postDelayed(sampling_runnable, 33);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magnet_bar);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		fieldTxT = (TextView) findViewById(R.id.fieldTxT);
		unit_txt = (TextView) findViewById(R.id.unit_txt);
		unit_btn = (Button) findViewById(R.id.but_unit);
		skin_btn = (Button) findViewById(R.id.skin_btn);
		sound_btn = (Button) findViewById(R.id.sound_btn);
		layout = (RelativeLayout) findViewById(R.id.simple_lay);
		bar_field = (FrameLayout) findViewById(R.id.bar_field);

		View field_view = findViewById(R.id.field_view);

		float dens = getResources().getDisplayMetrics().density;

		float barsHeightFactor = getResources().getDimension(
				R.dimen.bars_height_sim);

		// Converts the dimension from pixels to dp by dividing by the screen density.
		float maxBarHeight = barsHeightFactor / dens;

		verticalBarHelper = new CustomVerticalBarHelper(bar_field, field_view,
				dens, (int) maxBarHeight);
		ready = true;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		// A stored value of 90, also the default, gives (210 - 90) / 100 = 1.2.
		seekValue = (double)(210 - preferences.getInt("seekValue2", 90)) / 100;
		
		unit = preferences.getInt("unit2", 0);
		if (unit == 0) {
			unit_txt.setText(getString(R.string.unit1));
		} else if (unit == 1) {
			unit_txt.setText(getString(R.string.unit2));
		} else if (unit == 2) {
			unit_txt.setText(getString(R.string.unit4));
		}

		sound_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Toggles sound, saves the choice under "bar_sound" and starts or stops the
				// generator at once.
				if (toneOn == true) {
					sound_btn.setText(getString(R.string.sound_btn_off));
					editor.putBoolean("bar_sound", false).apply();
					toneOn = false;
					toneStarted = false;
					generator.stopSound();
				} else {
					toneOn = true;
					sound_btn.setText(getString(R.string.sound_btn));
					editor.putBoolean("bar_sound", true).apply();
					generator.setAmplitude(tone);
					generator.playSound();
					toneStarted = true;
				}
			}
		});

		unit_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Cycles the unit 0 → 1 → 2 → 0 and saves it, so the runnable and onCreate use the
				// same index.
				unit++;
				if (unit == 3) {
					unit = 0;
				}
				editor.putInt("unit2", unit);
				editor.commit();

				if (unit == 0) {
					unit_txt.setText(getString(R.string.unit1));
				} else if (unit == 1) {
					unit_txt.setText(getString(R.string.unit2));
				} else if (unit == 2) {
					unit_txt.setText(getString(R.string.unit4));
				}

			}
		});

		skin_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Cycles background 1 → 4 → 1; 4 clears the drawable and paints plain black.
				background++;
				if (background > 4) {
					background = 1;
				}
				try {
					if (background == 1) {
						layout.setBackgroundResource(R.drawable.aluminum_back);
					} else if (background == 2) {
						layout.setBackgroundResource(R.drawable.rough_back);
					} else if (background == 3) {
						layout.setBackgroundResource(R.drawable.rough_back_black);
					}else if (background == 4) {
						layout.setBackgroundResource(0);   // Color with #000000 instead of background
						layout.setBackgroundColor(Color.BLACK); 
					}
				} catch (Exception e) {
					Toast.makeText(context, "Loading background failed",
							Toast.LENGTH_LONG).show();
				}
				editor.putInt("bar_background", background).apply();
			}
		});
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {

			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];

				// Magnitude of the three-axis field vector.
				strength = Math.sqrt(x * x + y * y + z * z);

				// Colour bands use the raw magnitude, not the smoothed one, so the colour reacts
				// faster than the displayed number.
				if (strength < 50) {
					fieldTxT.setTextColor(Color.parseColor("#00ff00"));
				} else if (strength < 60) {
					fieldTxT.setTextColor(Color.parseColor("#88ff00"));
				} else if (strength < 90) {
					fieldTxT.setTextColor(Color.parseColor("#ffff00"));
				} else if (strength < 120) {
					fieldTxT.setTextColor(Color.parseColor("#ff8800"));
				} else if (strength < 149) {
					fieldTxT.setTextColor(Color.parseColor("#ff4400"));
				} else {
					fieldTxT.setTextColor(Color.parseColor("#ff0000"));
				}

				// Replaces the oldest sample: subtracts it from the sum, stores the new one and
				// adds it, so the sum tracks the buffer without re-adding all ten.
				AJStrength = AJStrength - AJStrengthArray[AJCounter];
				AJStrengthArray[AJCounter] = (float) strength;
				AJStrength = AJStrength + strength;
				AJCounter = AJCounter + 1;

				// Wraps the ring index back to 0 after slot 9.
				if (AJCounter > 9) {
					AJCounter = 0;
				}

				strength_smooth = AJStrength / 10;

				if (toneOn == true) {
					// Raw 100 gives tmp 60 and (100*60/150)*20 + 50 = 850 Hz. Above 150 the value
					// caps at 150, giving 2050 Hz. Below 60 it is clamped to 20, giving about 316
					// Hz.
					if (strength_smooth > max_value || strength > max_value) {
						tmp_strength = max_value;
					} else {
						tmp_strength = (int)strength - 40;
					}
					if (tmp_strength < 20) {
						tmp_strength = 20;
					}
					freq = (100 * tmp_strength / max_value) * 20 + baseFreq;
					generator.setFrequency((int) freq);
				}
				// start reaches 0 after ten events. From the eleventh event on, the tone starts if
				// it is enabled and not already playing, which also restarts it after a pause.
				if (start > 0) {
					start = start - 1;
				} else if (start == 0) {
					if ((toneStarted == false) && (toneOn == true)) {
						generator.setAmplitude(tone);
						generator.playSound();
						toneStarted = true;
					}
				}

			}

		}
	}

	@Override
	protected void onDestroy() {

		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		generator.stopSound();
		toneStarted = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		// Clearing handle and removing callbacks stops the display loop; toneStarted is reset so
		// onSensorChanged restarts the tone after resume.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		handle = false;
		mHandler.removeCallbacks(sampling_runnable);
		generator.stopSound();
		toneStarted = false;
		super.onPause();
	}

	@Override
	protected void onResume() {

		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_FASTEST);

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Black (4) is the default when no background has been saved.
		background = preferences.getInt("bar_background", 4);

		if (background == 1) {
			layout.setBackgroundResource(R.drawable.aluminum_back);
		} else if (background == 2) {
			layout.setBackgroundResource(R.drawable.rough_back);
		} else if (background == 3) {
			layout.setBackgroundResource(R.drawable.rough_back_black);
		}else if (background == 4) {
			layout.setBackgroundResource(0);   // Color with #000000 instead of background
			layout.setBackgroundColor(Color.BLACK); 
		}
		
		// Higher ranges get a higher base pitch; with max_value fixed at 150 this is always 50.
		if(max_value<400){
			baseFreq = 50;
		}else if(max_value<1000) {
			baseFreq = 100;
		}else {
			baseFreq = 150;
		}
     
   
		toneOn = preferences.getBoolean("bar_sound", true);
		
		// A fresh generator is made on each resume, before the listeners or sensor events can use
		// it.
		generator = new Tone_Generator();
		
		if(!toneOn) {
			sound_btn.setText(getString(R.string.sound_btn_off));
		}
		// Starts the 33 ms display loop.
		handle = true;
		mHandler.post(sampling_runnable);
		super.onResume();
	}

	@Override
	protected void onStop() {

		// Stops the tone and unregisters the sensor again, in case onStop follows without onPause
		// having done so.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		generator.stopSound();
		toneStarted = false;
		super.onStop();
	}
}
