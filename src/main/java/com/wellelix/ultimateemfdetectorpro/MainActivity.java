/*
 * Turns the magnetic field sensor into a simulated meter. onSensorChanged turns each reading into
 * a magnitude, a ten-reading moving average, text readouts, a six-step LED bar and a needle angle.
 * A 33 ms Handler loop passes the latest values to Recorder_Classic while recording. The power
 * switch gates all of this through poweron, and turning power off hides the readouts and ends any
 * recording. Full scale, unit and click sound come from default SharedPreferences and are reloaded
 * in onResume, while panel and background choices are saved when the chooser closes. onPause and
 * onStop unregister the sensor, and onPause also stops the loop and finishes recording.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements SensorEventListener {

	private ImageView main_switch, main_led, main_needle, classic_rec, lcd,
			bar, frontpanel;
	private Button keep_on, menu, fonts, front_left, front_right, back_left,
			back_right, help;
	private TextView fieldS, x, y, z, max, min, t1, t2, t3, t4, t5, t6, unitT;
	private SensorManager sensorManager;

	/**
	 * angle is the needle's last angle in degrees, kept so the power-off branch can sweep down
	 * from it; front and back hold the chosen panel and background, each 1 to 3.
	 */
	private int angle, front, back;
	private RelativeLayout mylayout;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	// context for later use
	final Context context = this;

	/**
	 * on enables the click sound on the power switch (key "on2"); thanks drives the one-time toast
	 * (key "thanks2").
	 */
	private boolean on, thanks;

	private int maxField;
	/**
	 * This initializer runs while maxField is still 0, so range starts at 0 until onCreate or
	 * onResume sets it to maxField / 6.
	 */
	private int range = maxField / 6;
	/**
	 * 0 shows whole-number averages; 1 divides displayed and recorded values by 100; a stored 2 is
	 * turned into 1 on load.
	 */
	private int unit = 0;
	private boolean poweron = false;
	private boolean font = false;
	/**
	 * Set true by onResume and false by onStop; onCreate reads the scale and unit preferences only
	 * while it is false.
	 */
	private boolean done = false;

	/**
	 * Magnitude of the latest reading, read by the sampling loop for recording.
	 */
	private double strength = 0.0;

	/**
	 * maxS and minS track the extremes of the average, not of the raw magnitude; minS starts at
	 * 1000 so the first average below that replaces it.
	 */
	private float maxS = 0.0f;
	private float minS = 1000.0f;

	/**
	 * Running sum of the last ten readings. Must always equal the sum of AJStrengthArray, so the
	 * ten slots of 45.0 start it at 450.
	 */
	private double AJStrength = 450;
	// Mean of the last ten readings
	private int average;

	// Last ten readings for the average
	private double[] AJStrengthArray = { 45.0, 45.0, 45.0, 45.0, 45.0, 45.0,
			45.0, 45.0, 45.0, 45.0 };

	/**
	 * Index of the oldest slot in AJStrengthArray, which the next reading overwrites; wraps from 9
	 * back to 0.
	 */
	private int AJCounter = 0;

	private Handler mHandler = new Handler();
	/**
	 * Only while this is true does the sampling runnable post itself again.
	 */
	private boolean handle = false;

	/**
	 * Latest raw x, y, z values, all zero until the first reading while powered on.
	 */
	private float[] data = { 0.0f, 0.0f, 0.0f };

	private MediaPlayer playerClick = null;

	private Recorder_Classic recorder;
	/**
	 * Holds whatever recorder.startRecording returned, and is checked before calling
	 * finishRecording.
	 */
	private boolean isRecording = false;

	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	public static final int PERMISSION_STORAGE = 0;

	/**
	 * Mirrors whether FLAG_KEEP_SCREEN_ON is set, so onDestroy knows to clear it.
	 */
	private boolean screen_on = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_layout);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		main_switch = (ImageView) findViewById(R.id.MainSwitch);
		main_led = (ImageView) findViewById(R.id.MainLED);
		main_needle = (ImageView) findViewById(R.id.Needle);
		lcd = (ImageView) findViewById(R.id.LCD);
		bar = (ImageView) findViewById(R.id.bar);
		frontpanel = (ImageView) findViewById(R.id.imageView1);
		classic_rec = (ImageView) findViewById(R.id.classic_rec);

		mylayout = (RelativeLayout) findViewById(R.id.mylayout);

		fieldS = (TextView) findViewById(R.id.fieldS);
		x = (TextView) findViewById(R.id.X);
		y = (TextView) findViewById(R.id.Y);
		z = (TextView) findViewById(R.id.Z);
		max = (TextView) findViewById(R.id.Max);
		min = (TextView) findViewById(R.id.Min);
		t1 = (TextView) findViewById(R.id.TextView01);
		t2 = (TextView) findViewById(R.id.TextView02);
		t3 = (TextView) findViewById(R.id.rangetxt);
		t4 = (TextView) findViewById(R.id.TextView04);
		t5 = (TextView) findViewById(R.id.TextView05);
		t6 = (TextView) findViewById(R.id.TextView06);
		unitT = (TextView) findViewById(R.id.unit);

		menu = (Button) findViewById(R.id.menu);
		fonts = (Button) findViewById(R.id.fonts);
		help = (Button) findViewById(R.id.help);

		back_left = (Button) findViewById(R.id.back_left);
		back_right = (Button) findViewById(R.id.back_right);

		front_left = (Button) findViewById(R.id.front_left);
		front_right = (Button) findViewById(R.id.front_right);

		// INVISIBLE rather than GONE, so the readouts keep their space while hidden.
		fieldS.setVisibility(View.INVISIBLE);
		x.setVisibility(View.INVISIBLE);
		y.setVisibility(View.INVISIBLE);
		z.setVisibility(View.INVISIBLE);
		max.setVisibility(View.INVISIBLE);
		min.setVisibility(View.INVISIBLE);
		t1.setVisibility(View.INVISIBLE);
		t2.setVisibility(View.INVISIBLE);
		t3.setVisibility(View.INVISIBLE);
		t4.setVisibility(View.INVISIBLE);
		t5.setVisibility(View.INVISIBLE);
		t6.setVisibility(View.INVISIBLE);

		keep_on = (Button) findViewById(R.id.keep_on);

		// The recorder gets the record button view along with the context.
		recorder = new Recorder_Classic(context, classic_rec);

		// load the stored data
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (!done) {
			maxField = preferences.getInt("progress2", 150);
			unit = preferences.getInt("unit2", 0);
			on = preferences.getBoolean("on2", true);

			// set the unit label
			if (unit == 0) {
				unitT.setText(getString(R.string.unit1));
			} else if (unit == 1) {
				unitT.setText(getString(R.string.unit2));
			} else if (unit == 2) {
				unit = 1;
				unitT.setText(getString(R.string.unit2));
			}
			// With the default maxField of 150, range is 25, giving six bar steps of 25 each.
			range = maxField / 6;
		}

		// Missing keys default to 1; values outside 1 to 3 set no background and leave the
		// layout's own.
		front = preferences.getInt("front2", 1);
		if (front == 1) {
			frontpanel.setBackgroundResource(R.drawable.emf_body);
		} else if (front == 2) {
			frontpanel.setBackgroundResource(R.drawable.emf_body_2);
		} else if (front == 3) {
			frontpanel.setBackgroundResource(R.drawable.emf_body_3);
		}

		back = preferences.getInt("back2", 1);
		if (back == 1) {
			mylayout.setBackgroundResource(R.drawable.emf_floor_background);
		} else if (back == 2) {
			mylayout.setBackgroundResource(R.drawable.emf_green_jpg);
		} else if (back == 3) {
			mylayout.setBackgroundResource(R.drawable.emf_wood_background);
		}

		thanks = preferences.getBoolean("thanks2", true);
		// Display the thanks message the first time they run the app on a
		// current build
		if (thanks == true) {
			Toast.makeText(context, R.string.thanks, Toast.LENGTH_LONG).show();
			// Writing false means the toast appears only once per install of this preference key.
			editor = preferences.edit();
			editor.putBoolean("thanks2", false);
			editor.commit();
		}

		keep_on.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each tap flips the flag, the button image and the window flag together, and
				// announces the new state.
				if (screen_on) {
					screen_on = false;
					keep_on.setBackgroundResource(R.drawable.screen_off_tmp);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					Toast.makeText(context,
							"Screen will time out automatically",
							Toast.LENGTH_LONG).show();
				} else {
					screen_on = true;
					keep_on.setBackgroundResource(R.drawable.screen_on_tmp);
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					Toast.makeText(context, "Screen will remain on",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		classic_rec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// recorder.init() is consulted only while powered on, and recording starts only
				// when it returns true; the button-down sound plays in every case.
				if (poweron) {
					if (recorder.init()) {
						getPermission();
					}
				}
				clickDown();
			}
		});

		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), Options.class);
				startActivity(intent);
			}
		});

		fonts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Turn the power off while choosing panels
				if (poweron) {
					poweron = false;
					main_switch.setBackgroundResource(R.drawable.off_red);
					main_led.setImageResource(R.drawable.redoff);

					if (isRecording) {
						recorder.finishRecording();
					}

					fieldS.setVisibility(View.INVISIBLE);
					x.setVisibility(View.INVISIBLE);
					y.setVisibility(View.INVISIBLE);
					z.setVisibility(View.INVISIBLE);
					max.setVisibility(View.INVISIBLE);
					min.setVisibility(View.INVISIBLE);
					t1.setVisibility(View.INVISIBLE);
					t2.setVisibility(View.INVISIBLE);
					t3.setVisibility(View.INVISIBLE);
					t4.setVisibility(View.INVISIBLE);
					t5.setVisibility(View.INVISIBLE);
					t6.setVisibility(View.INVISIBLE);
					lcd.setBackgroundResource(R.drawable.lcd_off);
				}
				if (font) {
					font = false;
					back_left.setVisibility(View.GONE);
					back_right.setVisibility(View.GONE);
					front_left.setVisibility(View.GONE);
					front_right.setVisibility(View.GONE);
					// Choices are persisted only when the chooser closes; the arrows change front
					// and back in memory only.
					editor = preferences.edit();
					editor.putInt("front2", front);
					editor.commit();
					editor.putInt("back2", back);
					editor.commit();

				} else {
					font = true;
					back_left.setVisibility(View.VISIBLE);
					back_right.setVisibility(View.VISIBLE);
					front_left.setVisibility(View.VISIBLE);
					front_right.setVisibility(View.VISIBLE);

				}
			}
		});

		front_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Left arrow cycles the panel 1 to 3 to 2 to 1, the reverse of the right arrow.
				if (front == 1) {
					frontpanel.setBackgroundResource(R.drawable.emf_body_3);
					front = 3;
				} else if (front == 2) {
					frontpanel.setBackgroundResource(R.drawable.emf_body);
					front = 1;
				} else if (front == 3) {
					frontpanel.setBackgroundResource(R.drawable.emf_body_2);
					front = 2;
				}
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showHelp();
			}
		});

		front_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Right arrow cycles the panel 1 to 2 to 3 to 1.
				if (front == 1) {
					frontpanel.setBackgroundResource(R.drawable.emf_body_2);
					front = 2;
				} else if (front == 2) {
					frontpanel.setBackgroundResource(R.drawable.emf_body_3);
					front = 3;
				} else if (front == 3) {
					frontpanel.setBackgroundResource(R.drawable.emf_body);
					front = 1;
				}
			}
		});

		back_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Right arrow cycles the background 1 to 2 to 3 to 1; the left arrow goes the
				// other way.
				if (back == 1) {
					mylayout.setBackgroundResource(R.drawable.emf_green_jpg);
					back = 2;
				} else if (back == 2) {
					mylayout.setBackgroundResource(R.drawable.emf_wood_background);
					back = 3;
				} else if (back == 3) {
					mylayout.setBackgroundResource(R.drawable.emf_floor_background);

					back = 1;
				}
			}
		});

		back_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (back == 1) {
					mylayout.setBackgroundResource(R.drawable.emf_wood_background);
					back = 3;
				} else if (back == 3) {
					mylayout.setBackgroundResource(R.drawable.emf_green_jpg);
					back = 2;
				} else if (back == 2) {
					mylayout.setBackgroundResource(R.drawable.emf_floor_background);
					back = 1;
				}
			}
		});

		main_switch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Close font/back chooser if power is being turned on
				if (font) {
					font = false;
					back_left.setVisibility(View.GONE);
					back_right.setVisibility(View.GONE);
					front_left.setVisibility(View.GONE);
					front_right.setVisibility(View.GONE);
					editor = preferences.edit();
					editor.putInt("front2", front);
					editor.commit();
					editor.putInt("back2", back);
					editor.commit();
				}
				if (!poweron && !font) {
					poweron = true;
					main_switch.setBackgroundResource(R.drawable.on_red);
					main_led.setImageResource(R.drawable.redon);

					fieldS.setVisibility(View.VISIBLE);
					x.setVisibility(View.VISIBLE);
					y.setVisibility(View.VISIBLE);
					z.setVisibility(View.VISIBLE);
					max.setVisibility(View.VISIBLE);
					min.setVisibility(View.VISIBLE);
					t1.setVisibility(View.VISIBLE);
					t2.setVisibility(View.VISIBLE);
					t3.setVisibility(View.VISIBLE);
					t4.setVisibility(View.VISIBLE);
					t5.setVisibility(View.VISIBLE);
					t6.setVisibility(View.VISIBLE);
					lcd.setBackgroundResource(R.drawable.lcd_on);

				} else if (poweron && !font) {
					poweron = false;
					main_switch.setBackgroundResource(R.drawable.off_red);
					main_led.setImageResource(R.drawable.redoff);

					if (isRecording) {
						recorder.finishRecording();
					}

					fieldS.setVisibility(View.INVISIBLE);
					x.setVisibility(View.INVISIBLE);
					y.setVisibility(View.INVISIBLE);
					z.setVisibility(View.INVISIBLE);
					max.setVisibility(View.INVISIBLE);
					min.setVisibility(View.INVISIBLE);
					t1.setVisibility(View.INVISIBLE);
					t2.setVisibility(View.INVISIBLE);
					t3.setVisibility(View.INVISIBLE);
					t4.setVisibility(View.INVISIBLE);
					t5.setVisibility(View.INVISIBLE);
					t6.setVisibility(View.INVISIBLE);
					lcd.setBackgroundResource(R.drawable.lcd_off);
				}
				// The click sound plays only when the "on2" preference is true.
				if (on) {
					clickSound();
				}
			}
		});
	}

	/**
	 * Each call replaces playerClick, and each player releases itself on completion. onPause and
	 * onDestroy release whichever player it holds last.
	 */
	public void clickSound() {
		playerClick = new MediaPlayer();
		playerClick.reset();
		playerClick.release();
		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		playerClick = MediaPlayer.create(this, R.raw.click);
		playerClick.start();

		playerClick.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Releases mp, the player that finished, which need not be the one playerClick
				// holds if another click followed.
				if (MainActivity.this.playerClick != null) {
					try {
						mp.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Plays the button-down sound the same way clickSound plays the click, but swallows any
	 * exception from creating or starting the player.
	 */
	public void clickDown() {
		playerClick = new MediaPlayer();
		playerClick.reset();
		playerClick.release();
		try {
			playerClick = MediaPlayer.create(this, R.raw.btn_down);
			playerClick.start();

			playerClick.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (MainActivity.this.playerClick != null) {
						try {
							mp.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

		} catch (Exception e) {

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only PERMISSION_STORAGE is handled; both branches show a toast and call recorder.stop(),
		// whatever the grant result.
		switch (requestCode) {
		case PERMISSION_STORAGE: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(context, "Ready to record", Toast.LENGTH_LONG)
						.show();
				recorder.stop();
			} else {
				Toast.makeText(
						context,
						"Please accept the permission in order to record to storage",
						Toast.LENGTH_LONG).show();
				recorder.stop();
			}
			break;
		}
		}
	}

	private void getPermission() {
		// Passes the current unit so the recorder can start; isRecording takes whatever the
		// recorder returns.
		isRecording = recorder.startRecording(unit);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the same default magnetic sensor that onResume registered.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));

		if (playerClick != null) {
			try {
				playerClick.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Clears the keep-on flag only if the toggle had set it.
		if (screen_on) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		if (playerClick != null) {
			try {
				playerClick.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Clearing handle and removing queued callbacks together leave no sampling run pending
		// while paused.
		handle = false;
		mHandler.removeCallbacks(sampling_runnable);
		// Any recording in progress is finished on pause rather than carried over to resume.
		if (isRecording) {
			recorder.finishRecording();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Registers at the fastest rate on every resume; onPause and onStop undo it.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
		// load the stored data
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Re-read on every resume so changes made in Options apply on return.
		maxField = preferences.getInt("progress2", 150);
		unit = preferences.getInt("unit2", 0);
		on = preferences.getBoolean("on2", true);

		// set the unit label
		if (unit == 0) {
			unitT.setText(getString(R.string.unit1));
		} else if (unit == 1) {
			unitT.setText(getString(R.string.unit2));
		} else if (unit == 2) {
			unit = 1;
			unitT.setText(getString(R.string.unit2));
		}

		handle = true;

		// Starts the sampling loop, which keeps posting itself every 33 ms while handle stays
		// true.
		mHandler.post(sampling_runnable);
		range = maxField / 6;
		done = true;
		// Lets the recorder refresh its own state after the activity returns to the foreground.
		recorder.reload();
		super.onResume();
	}

	@Override
	protected void onStop() {
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		done = false;
		super.onStop();
	}

	/**
	 * Runs on the main thread. While recording with power on, it appends the magnitude and the x,
	 * y, z values, divided by 100 for unit 1; other unit values append nothing.
	 */
	private final Runnable sampling_runnable = new Runnable() {
		public void run() {
			if (handle) {
				// data record here
				if (isRecording && poweron) {
					if (unit == 0) {
						recorder.appendData(strength, data[0], data[1], data[2]);
					} else if (unit == 1) {
						recorder.appendData(strength / 100, data[0] / 100,
								data[1] / 100, data[2] / 100);
					}
				}
				mHandler.postDelayed(sampling_runnable, 33);
			}
		}
	};

	/**
	 * Each reading is handled only while powered on. The magnitude feeds the moving average, and
	 * the average drives max, min, the bar and the needle.
	 */
	public void onSensorChanged(SensorEvent sensorEvent) {
		synchronized (this) {
			if (poweron) {
				if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					// Euclidean length of the three axes; values (30, 40, 0) give 50.
					strength = Math
							.sqrt((sensorEvent.values[0] * sensorEvent.values[0])
									+ (sensorEvent.values[1] * sensorEvent.values[1])
									+ (sensorEvent.values[2] * sensorEvent.values[2]));

					// get data for record
					data = sensorEvent.values;

					// Average over the last ten readings
					AJStrength -= AJStrengthArray[AJCounter];
					// Replace previous avg measurement with new measurment
					AJStrengthArray[AJCounter] = strength;
					// Adding the new value after subtracting the slot it replaces keeps AJStrength
					// equal to the sum of the array. From ten slots of 45, a reading of 50 gives
					// 450 - 45 + 50 = 455.
					AJStrength += AJStrengthArray[AJCounter];
					AJCounter +=1;
					if (AJCounter > 9) {
						AJCounter = 0;
					}
					// Integer division by ten truncates, so a sum of 455 gives 45.
					average = (int) (AJStrength / 10);

					// Compute and draw on the text boxes.
					if (unit == 0) {

						fieldS.setText(Integer.toString(average));

						x.setText(Integer.toString((int) sensorEvent.values[0]));
						y.setText(Integer.toString((int) sensorEvent.values[1]));
						z.setText(Integer.toString((int) sensorEvent.values[2]));

						if (average > maxS) {
							maxS = average;
						}
						if (average < minS) {
							minS = average;
						}

						max.setText(Integer.toString((int) maxS));
						min.setText(Integer.toString((int) minS));

					} else if (unit == 1) {

						// Unit 1 shows the current magnitude divided by 100 rather than the
						// average, but max and min still follow the average.
						fieldS.setText(Double.toString(strength / 100));

						x.setText(Double.toString(sensorEvent.values[0] / 100));
						y.setText(Double.toString(sensorEvent.values[1] / 100));
						z.setText(Double.toString(sensorEvent.values[2] / 100));

						if (average > maxS) {
							maxS = average;
						}
						if (average < minS) {
							minS = average;
						}

						max.setText(Double.toString(maxS / 100));
						min.setText(Double.toString(minS / 100));

					}
					// With range 25: 0 turns the bar off, 1 to 24 lights one step, 25 to 49 two,
					// and 125 or more all six.
					if (average == 0) {
						bar.setImageResource(R.drawable.led_bar_off);
					} else if (average < range) {
						bar.setImageResource(R.drawable.led_bar_1);
					} else if (average < (range * 2)) {
						bar.setImageResource(R.drawable.led_bar_2);
					} else if (average < (range * 3)) {
						bar.setImageResource(R.drawable.led_bar_3);
					} else if (average < (range * 4)) {
						bar.setImageResource(R.drawable.led_bar_4);
					} else if (average < (range * 5)) {
						bar.setImageResource(R.drawable.led_bar_5);
					} else if (average >= (range * 5)) {
						bar.setImageResource(R.drawable.led_bar_6);
					}

					// Maps the average onto 0..75 degrees over a full scale of range * 6. With
					// maxField 150, range is 25, so average 50 gives 50 * 75 / 150 = 25 degrees.
					angle = ((average * 75) / (range * 6));
					// Limit the values in case it exceeds the max
					if (angle > 75) {
						angle = 75;
					} else if (angle < 0) {
						angle = 0;
					}

					Matrix needle_mat = new Matrix();
					main_needle.setScaleType(ScaleType.MATRIX);
					// Rotates about a pivot at the needle's horizontal centre, at its height
					// divided by 1.1787 from the top.
					needle_mat.setRotate(angle,
							main_needle.getWidth() / 2,
							(float) (main_needle.getHeight() / 1.1787));
					main_needle.setImageMatrix(needle_mat);
				}
			} else {
				// Runs on every sensor event while powered off, because the listener stays
				// registered; angle is not reset, so each event repeats the sweep.
				bar.setImageResource(R.drawable.led_bar_off);
				// Sweep the needle back down to zero
				for (int i = angle; i >= 0; i--) {
					// Each step replaces the image matrix, so the needle is left at 0 degrees when
					// the loop ends.
					Matrix needle_mat = new Matrix();
					main_needle.setScaleType(ScaleType.MATRIX);
					needle_mat.setRotate(i,
							main_needle.getWidth() / 2,
							(float) (main_needle.getHeight() / 1.1787));
					main_needle.setImageMatrix(needle_mat);
				}
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// not needed
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On Back, a stored showRate2 other than 1 (default 2) finishes the activity, and a 2 is
		// first rewritten to 1; when it is 1, Back is left to the default handling in super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			int showRate = defaultPreferences.getInt("showRate2", 2);

			if (showRate != 1) {
				if (showRate == 2) {
					SharedPreferences.Editor rateEditor = defaultPreferences.edit();
					rateEditor.putInt("showRate2", 1);
					rateEditor.commit();
				}
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void showHelp() {
		// Shows the help text in a dialog whose only button, OK, cancels it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.helpbtn);
		dialog.setMessage(R.string.helptxt);
		dialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					// close the dialog when the button is clicked
					public void onClick(
							DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		dialog.create().show();
	}

}
