/*
 * Shows the magnetometer's field strength live as a colored number and a scrolling graph, with
 * optional beeps, a pitch-varying tone, vibration and recording. onSensorChanged turns each
 * reading into the shared strength and data fields and sets color, tone and vibration right away.
 * sampling_runnable posts itself again every 33 ms and reads those fields to update the text, the
 * recorder, the beep check and the graph. onCreate must run first to bind views and build the
 * Recorder. onResume then creates the SoundPool and tone generator, registers the listener and
 * starts the runnable. onPause undoes this: it unregisters, stops the runnable and finishes any
 * recording.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;

public class Magnetometer_Simple extends Activity implements SensorEventListener {
    private SensorManager sensorManager;
	private TextView fieldTxT;
	private TextView type_txt;
	private TextView active_help;
	private Button rec_btn;
	private Button help;
	private Button but_unit;
	private Button settings_btn;
	private Button type;
	private TextView unit_txt;
	private RelativeLayout layout;

	boolean toneOn; 
    private Vibrator v;
	
	/**
	 * When true, the display follows the unit selector. When false, every value is shown and
	 * recorded as strength times 4π/100, and the unit button is dimmed and ignored.
	 */
	private boolean magB = true;
	private double strength=0;
	DecimalFormat Format = new DecimalFormat("##0.000#");
	private SoundPool sp;
	private int beep; 
	private boolean soundOn;
	/**
	 * Chosen in onResume from "advanced2" with a default of 4, which clears the drawable and
	 * paints the layout black.
	 */
	private int background = 1;
	/**
	 * Index 0, 1 or 2 shows strength as is, divided by 100, or times 10. It is saved under
	 * "unit2".
	 */
	private int unit = 0;
	private int sound=1;	
	/**
	 * Counts down once per sensor event, so the tone generator starts only after ten readings have
	 * arrived.
	 */
	private int start = 10;
	/**
	 * Marks that no beep has played yet, so playSound skips stopping an earlier stream on its
	 * first call.
	 */
	private int spID=1993;
	/**
	 * Also sets the graph's Y ceiling, the vibration threshold and the divisor that scales tone
	 * pitch.
	 */
	private int max_value=150; // the maximum allowed limit for the radar view 
	boolean radar;
	private boolean vibOn=false;
	private boolean vibReady; 	
    private GraphView graph; 
    private LineGraphSeries<DataPoint> ac_x_line;
	private double freq = 200;
	private double baseFreq = 50;
	private float tone=0.66f;
	private int width = 3;
	/**
	 * Sets both the visible X range and the most points the series keeps, so the graph scrolls
	 * once 100 samples exist.
	 */
	private int datapoints = 100;
    private boolean isRecording=false;
    private Recorder recorder; 
    private boolean screen_on=false;
    Tone_Generator generator;
    boolean toneStarted=false; 
    /**
     * Raw X, Y and Z components of the latest reading, recorded next to the magnitude.
     */
    private float[] data = new float[3]; 
    private Handler mHandler= new Handler();
    /**
     * Set in onResume and cleared in onPause. The runnable posts itself again only while this is
     * true, and removeCallbacks drops any post still pending.
     */
    private boolean handle=false;
	private final Runnable sampling_runnable = new Runnable() {
		@Override
		public void run() {
				// Each branch scales strength and all three components by the same factor, so a
				// recorded row matches the value on screen.
				if (handle) {
					if (!magB) {
						fieldTxT.setText(String.valueOf(strength * 4 * Math.PI / 100));
						if (isRecording) {
							recorder.appendData((float) (strength * 4 * Math.PI / 100), (float) (data[0] * 4 * Math.PI / 100), (float) (data[1] * 4 * Math.PI / 100), (float) (data[2] * 4 * Math.PI / 100));
						}
					} else if (unit == 0) {
						fieldTxT.setText(String.valueOf(strength));
						if (isRecording) {
							recorder.appendData(strength, data[0], data[1], data[2]);
						}
					} else if (unit == 1) {
						fieldTxT.setText(String.valueOf(strength / 100));
						if (isRecording) {
							recorder.appendData((strength/100), (data[0] /100), (data[1] /100), (data[2] /100));
						}
					} else if (unit == 2) {
						fieldTxT.setText(String.valueOf(strength * 10));
						if (isRecording) {
							recorder.appendData((strength*10),(data[0]*10),(data[1]*10),(data[2]*10));
						}
					}
					// The first reading seeds the running average. After that, a reading above
					// average times seekValue beeps, and the average moves halfway to the new
					// reading. With seekValue 1.2 and average 50, a reading of 61 beeps (above 60)
					// and the average becomes 55.5.
					if (soundOn) {
						if (average == 0)
							average = strength;
						else {
							if (strength > average * seekValue) {
								playSound();
							}
							average = ((average + strength) / 2);
						}
					}
			        graphLastXValue += 1d;
					// The graph plots raw strength whatever the unit. Readings above max_value are
					// pinned at 145 so the line stays inside the fixed Y range. Other readings are
					// cut to an int.
					if (strength > max_value)
						ac_x_line.appendData(new DataPoint(graphLastXValue,(max_value-5)), true, datapoints);
					else
						ac_x_line.appendData(new DataPoint(graphLastXValue,(int)strength), true, datapoints);
					// Runs about 30 times per second and stops once handle is false.
					mHandler.postDelayed(sampling_runnable, 33);
				}
		}
	};
	/**
	 * Beep threshold multiplier, set to (210 minus the stored "seekValue2") divided by 100. The
	 * default of 90 gives 1.2, so a reading must be 20% above the running average to beep.
	 */
	private double seekValue=0;
	private Editor editor;
	private double average = 0;
	private SharedPreferences preferences;
	Context context =this;
	private double tmp_strength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magnet_simple);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        fieldTxT=(TextView)findViewById(R.id.fieldTxT);
        unit_txt=(TextView)findViewById(R.id.unit_txt);
        type_txt=(TextView)findViewById(R.id.type_text);
        active_help=(TextView)findViewById(R.id.active_help);
        but_unit=(Button)findViewById(R.id.but_unit);
        help=(Button)findViewById(R.id.help);
        rec_btn=(Button)findViewById(R.id.about);
        settings_btn=(Button)findViewById(R.id.exit);
        type=(Button)findViewById(R.id.field_type);
        layout=(RelativeLayout)findViewById(R.id.simple_lay);
    	preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        seekValue=210-preferences.getInt("seekValue2", 90);
        seekValue=seekValue/100;
        unit=preferences.getInt("unit2", 0);
        if (unit==0){
            unit_txt.setText(getString(R.string.unit1));
        }
        else if(unit==1){
            unit_txt.setText(getString(R.string.unit2));
        }
        else if(unit==2){
            unit_txt.setText(getString(R.string.unit4));
        }
        // graph initializing  
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Line thickness follows screen density: up to 160 dpi uses 4, up to 240 uses 5, and
        // higher uses 7.
        float density = metrics.densityDpi; 
        if (density<=160){
            width = 4; 
        }
        else if (density<=240){
            width = 5; 
        }
        else{
            width = 7;
        }
        graph = (GraphView)findViewById(R.id.graph);
        ac_x_line = new LineGraphSeries<>();
        ac_x_line.setColor(Color.RED);
        ac_x_line.setTitle("X");
        ac_x_line.setThickness(width);
        graph.addSeries(ac_x_line);
        // Fixed bounds: X spans datapoints samples and Y spans 0 to max_value, matching the
        // clamping in the sampling loop.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(datapoints);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMaxY(max_value);
        graph.getViewport().setMinY(0);
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setGridColor(Color.BLACK);
        graph.getGridLabelRenderer().setPadding(1);
        graphLastXValue =0; 
        // Built once here and reloaded on each resume.
        recorder= new Recorder(context,rec_btn,but_unit,type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Switching to the alternate mode dims the unit button. Switching back restores
                // the label for the current unit index.
                if (magB == false) {
                    magB = true;
                    active_help.setText(getString(R.string.help1));
                    type_txt.setText(getString(R.string.magB));
                    but_unit.setBackgroundResource(R.drawable.blank_btn);
                    but_unit.setTextColor(Color.parseColor("#ffffff"));
                    if (unit==0){
                        unit_txt.setText(getString(R.string.unit1));
                    }
                    else if(unit==1){
                        unit_txt.setText(getString(R.string.unit2));
                    }
                    else if(unit==2){
                        unit_txt.setText(getString(R.string.unit4));
                    }
                } else {
                    magB = false;
                    active_help.setText(getString(R.string.help2));
                    unit_txt.setText(getString(R.string.unit3));
                    type_txt.setText(getString(R.string.magH));
                    but_unit.setBackgroundResource(R.drawable.blank_dark_btn);
                    but_unit.setTextColor(Color.parseColor("#555555"));
                }
            }
        });
        but_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            // The unit cycles 0, 1, 2, 0 and is saved at once with commit so it survives restarts.
            // Clicks do nothing while magB is false.
            if (magB==true) {
                unit += 1;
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

            }
        });
        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent intent = new Intent();
				editor.putBoolean("simple", true).apply();
            	intent.setClass(getApplicationContext(), Settings.class);
                startActivity(intent);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent intent = new Intent();
            	intent.setClass(getApplicationContext(), Help2.class);
                startActivity(intent);
            }
        });
        rec_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Recording starts only if recorder.init() returns true. getPermission then sets
				// isRecording from startRecording, using the current unit and mode.
				if (recorder.init()) {
					getPermission();
				}
            }
        });
	}
	
	private void setVibrator(){
		// Vibration is used only when the "svibration" preference is on (default true) and the
		// device reports a vibrator. vibReady gates every vibrate and cancel call.
		if (preferences.getBoolean("svibration", true)){
			v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vibReady = v.hasVibrator(); // detect if the phone had vibrator at start 
	        }
		else {
			vibReady =false;
			}
		}

	private void getPermission(){
		isRecording=recorder.startRecording(unit,magB);

	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Locks on the activity while strength and data are replaced.
		synchronized (this) {
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				// Magnitude of the field vector. For example, components 30, 40 and 0 give 50.
				strength = Math.sqrt((event.values[0] * event.values[0])
						+ (event.values[1] * event.values[1])
						+ (event.values[2] * event.values[2]));
				// Holds a reference to the event's array, not a copy.
				data=event.values;
				//for the colors changes
				if (strength < 50) {
					fieldTxT.setTextColor(Color.parseColor("#00FF00"));
					ac_x_line.setColor(Color.parseColor("#00FF00"));
				} else if (strength <= 70) {
					fieldTxT.setTextColor(Color.parseColor("#77FF00"));
					ac_x_line.setColor(Color.parseColor("#77FF00"));
				} else if (strength <= 270) {
					fieldTxT.setTextColor(Color.parseColor("#C4FF00"));
					ac_x_line.setColor(Color.parseColor("#C4FF00"));
				} else if (strength <= 470) {
					fieldTxT.setTextColor(Color.parseColor("#FFC400"));
					ac_x_line.setColor(Color.parseColor("#FFC400"));
				} else if (strength <= 670) {
					fieldTxT.setTextColor(Color.parseColor("#FF8000"));
					ac_x_line.setColor(Color.parseColor("#FF8000"));
				} else {
					fieldTxT.setTextColor(Color.parseColor("#FF0000"));
					ac_x_line.setColor(Color.parseColor("#FF0000"));
				}

				// Strength above max_value is capped at 150. Otherwise 40 is subtracted and the
				// result is floored at 20. Then freq = baseFreq + tmp*100/max_value*20. A strength
				// of 100 gives tmp 60 and 50 + 40*20 = 850 Hz. At the cap it gives 50 + 100*20 =
				// 2050.
				if (toneOn) {
					if (strength > max_value) {
						tmp_strength = max_value;
					} else {
						tmp_strength = (int) strength - 40;
					}
					if (tmp_strength < 20)
						tmp_strength = 20;
					freq = baseFreq + (tmp_strength * 100 / max_value) * 20;
					this.generator.setFrequency((int) freq);
				}
				// The tone starts once, when the countdown reaches zero. toneStarted stops it
				// restarting until pause, stop or destroy resets the flag.
				if (start > 0)
					start = start - 1;
				else if (start == 0 && !toneStarted && toneOn) {
					generator.setAmplitude(tone);
					generator.playSound();
					toneStarted = true;
				}
				// In unit 1 the test is strength/100 >= 2.5, so vibration begins at strength 250.
				// Other units vibrate from strength 150. vibOn gives one 5-second vibrate per
				// upward crossing and one cancel on dropping below.
				if (unit == 1) {
					if (strength / 100 >= max_value / 100.0 + 1)
						if (vibReady && !vibOn) {
							vibOn = true;
							v.vibrate(5000);
						}
					if (strength / 100 < max_value / 100.0 + 1)
						if (vibReady && vibOn) {
							vibOn = false;
							v.cancel();
						}
				} else {
					if (strength >= max_value)
						if (vibReady && !vibOn) {
							vibOn = true;
							v.vibrate(5000);
						}
					if (strength < max_value)
						if (vibReady && vibOn) {
							vibOn = false;
							v.cancel();
						}
				}
			}
		}
	}
	
	public void playSound(){
		if (sound==1) {
			// With a single-stream pool, the previous beep is stopped before the next plays. The
			// returned id is kept for the next call.
			if (spID != 1993)
				sp.stop(spID);
			spID = sp.play(beep, 1f, 1f, 0, 0, 1f);
		}
	}

	@Override
	protected void onDestroy() {
		if (screen_on == true) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		sensorManager.unregisterListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		// The pool is released here and in onPause. Any exception from release is ignored.
		try{
			sp.release();
		}catch (Exception e){}
        if (screen_on){
        	screen_on=false;
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
        }
		generator.stopSound();
		toneStarted = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops sensor input, then the sampling loop, then closes the recording so no rows are
		// appended after it finishes.
		sensorManager.unregisterListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		handle = false;
		mHandler.removeCallbacks(sampling_runnable);
		if (isRecording) {
		   recorder.finishRecording();
		}
		try{
			sp.release();
		}catch (Exception e){}
        if (screen_on){
        	screen_on=false;
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
        }
		generator.stopSound();
		toneStarted = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Requests the fastest delivery rate. A fresh SoundPool is built because onPause released
		// the previous one.
		sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_FASTEST);
	    sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    beep = sp.load(context, R.raw.beep, 1);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		soundOn=preferences.getBoolean("sound2", true);
		background=preferences.getInt("advanced2", 4);
		if (background==1){
			layout.setBackgroundResource(R.drawable.aluminum_back);
		} else if (background==2){
			layout.setBackgroundResource(R.drawable.rough_back);
		} else if (background==3){
			layout.setBackgroundResource(R.drawable.rough_back_black);
		} else if (background==4){
			layout.setBackgroundResource(0);
			layout.setBackgroundColor(Color.BLACK);
		}
		screen_on=preferences.getBoolean("screen",false);
		if (screen_on){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// baseFreq depends on max_value. With 150 it is 50, which sets the lowest tone pitch.
		if (max_value<400)
			baseFreq=50;
		else if (max_value<1000)
			baseFreq=100;
		else
		    baseFreq=150;
        toneOn=preferences.getBoolean("radar", false);
        // A new generator is made on each resume. Because onPause and onStop reset toneStarted,
        // the next countdown end starts it again.
        generator=new Tone_Generator();
        handle =true;
        mHandler.post(sampling_runnable);
        setVibrator();
        recorder.reload();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Repeats the sensor, screen and tone cleanup for when the activity is no longer visible.
		sensorManager.unregisterListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        if (screen_on){
        	screen_on=false;
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
        }
		generator.stopSound();
		toneStarted = false;
		super.onStop();
	}

	/**
	 * X coordinate of the next graph point. It goes up by one per sample and is reset to 0 in
	 * onCreate.
	 */
	private double graphLastXValue = 0d;



	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Both outcomes call recorder.stop(). Only the toast text differs.
			case PERMISSION_STORAGE: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(context,"Ready to record",Toast.LENGTH_LONG).show();
					recorder.stop();
				} else {
					Toast.makeText(context,"Please accept the permission in order to record to storage",Toast.LENGTH_LONG).show();
					recorder.stop();
				}
				return;
			}

		}
	}

	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	public static final int PERMISSION_STORAGE = 0;
}
