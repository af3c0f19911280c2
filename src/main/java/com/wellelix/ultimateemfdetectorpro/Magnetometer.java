package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;

/**
 * A single activity holds both the sensor listener and the UI state, so every handler and callback
 * reads and writes the same fields on this instance.
 */
public class Magnetometer extends Activity implements SensorEventListener {
	private SensorManager sensorManager;
	private TextView fieldTxT, x, y, z, min, max, unit_txt, type_txt;
	private Button graph_b, graph_h, graph_bh, graph_xyz, graph_off, but_unit, help, rec_btn, settings_btn, type;
	private RelativeLayout layout;
	private GraphView graph;
	/**
	 * strength is the most recent magnitude, and sampling_runnable reads it between sensor events.
	 * tmp_strength is only a clamped working value used when computing the tone.
	 */
	private double strength = 0, tmp_strength;
	/**
	 * When true, values are shown as the raw magnitude scaled by unit. When false, every shown,
	 * graphed and recorded value is multiplied by 4π/100, the unit is ignored and the unit button
	 * is greyed out.
	 */
	private boolean magneticB = true;
	Context context = this;
	DecimalFormat Format = new DecimalFormat("##0.00#");
	private LineGraphSeries<DataPoint> ac_x_line, ac_y_line, ac_z_line;
	private Vibrator v;
	/**
	 * graphLastXValue is the x coordinate of the next graph point. maxS and minS start at 0 and
	 * 1000, so the first reading below 1000 becomes the minimum. An average of 0 means no spike
	 * baseline has been taken yet.
	 */
	private double graphLastXValue = 0d, maxS = 0, minS = 1000, average=0;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * spID holds 1993 until SoundPool returns a real stream id, so no stop call is made before
	 * anything has played. start counts how many sensor events pass before the tone begins, and
	 * datapoints is the number of points kept in each graph window.
	 */
	private int background = 1, width = 3, graphType = 0, unit = 0, sound = 1, datapoints = 100,
			spID = 1993, start = 10, sampling, beep, max_value, beep_max;
	/**
	 * seekValue is the factor a reading must exceed over the running average to count as a spike.
	 * freq is derived from baseFreq and passed to generator.setFrequency.
	 */
	private double seekValue=0, freq = 200, baseFreq = 50;
	/**
	 * data keeps the x, y and z values of the latest event for the axis text, the recorder and the
	 * XYZ graph.
	 */
	private float tone = 0.66f, data[] = {0, 0, 0};
	/**
	 * vibOn records whether the 5000 ms vibration was already started, so a threshold crossing
	 * triggers it only once until the reading drops back below the threshold.
	 */
	private boolean vibOn = false, isRecording = false, remember, screen_on = false, antijitter, soundOn, vibReady, toneOn, spike;
	boolean radar, spike_sound = false;
	// recorder and generator
	Tone_Generator generator;
	private Recorder recorder;
	// android 6 permission code
	public static final int PERMISSION_STORAGE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.magnet);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		fieldTxT = (TextView) findViewById(R.id.fieldTxT);
		x = (TextView) findViewById(R.id.magnet_x);
		y = (TextView) findViewById(R.id.magnet_y);
		z = (TextView) findViewById(R.id.magnet_z);
		min = (TextView) findViewById(R.id.min);
		max = (TextView) findViewById(R.id.max);
		unit_txt = (TextView) findViewById(R.id.unit_txt);
		type_txt = (TextView) findViewById(R.id.type_text);
		graph_b = (Button) findViewById(R.id.magnet_g_b);
		graph_h = (Button) findViewById(R.id.magnet_g_h);
		graph_bh = (Button) findViewById(R.id.magnet_g_bh);
		graph_xyz = (Button) findViewById(R.id.magnet_g_xyz);
		graph_off = (Button) findViewById(R.id.magnet_g_off);
		but_unit = (Button) findViewById(R.id.but_unit);
		help = (Button) findViewById(R.id.help);
		rec_btn = (Button) findViewById(R.id.about);
		settings_btn = (Button) findViewById(R.id.exit);
		type = (Button) findViewById(R.id.field_type);
		layout = (RelativeLayout) findViewById(R.id.advanced_lay);
		// Both onCreate and the click handlers write through this one editor, and each change is
		// made durable with commit().
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		// initialize the recorder
		recorder = new Recorder(context, rec_btn, but_unit, type);
		// get the new preferences
		soundOn = preferences.getBoolean("sound2", false);
		radar = preferences.getBoolean("radar", false);
		// set the seekbar value method
		seekValue = (double) ((210 - preferences.getInt("seekValue2", 90)))/100;
		// select the correct width according to the screen density
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Line thickness grows with screen density: up to 160 dpi gives 2, up to 240 dpi gives 3,
		// and anything denser gives 5.
		float density = metrics.densityDpi;
		if (density <= 160) {
			width = 2;
		} else if (density <= 240) {
			width = 3;
		} else
			width = 5;
		graph = (GraphView) findViewById(R.id.graph);
		// Time Domain
		ac_x_line = new LineGraphSeries<DataPoint>();
		ac_x_line.setColor(Color.RED);
		ac_x_line.setTitle("X");
		ac_x_line.setThickness(width);
		graph.addSeries(ac_x_line);
		ac_y_line = new LineGraphSeries<DataPoint>();
		ac_y_line.setColor(Color.GREEN);
		ac_y_line.setTitle("Y");
		ac_y_line.setThickness(width);
		graph.addSeries(ac_y_line);
		ac_z_line = new LineGraphSeries<DataPoint>();
		ac_z_line.setColor(Color.BLUE);
		ac_z_line.setTitle("Z");

		graph.addSeries(ac_z_line);
		ac_z_line.setThickness(width);

		// The x range is pinned to 0..datapoints so the graph scrolls as a fixed window of 100
		// points, while the y range starts automatic with a floor of 0.
		Viewport viewport = graph.getViewport();
		viewport.setXAxisBoundsManual(true);
		viewport.setMinX(0d);
		viewport.setMaxX(datapoints);
		viewport.setMinY(0d);
		viewport.setYAxisBoundsManual(false);
		// Axis labels are hidden, so the numeric text views are the only way to read exact values.
		graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
		graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
		// start from the desired unit
		unit = preferences.getInt("unit2", 0);
		if(unit == 0)
			unit_txt.setText(getString(R.string.unit1));
		else if(unit == 1)
			unit_txt.setText(getString(R.string.unit2));
		else if(unit == 2)
			unit_txt.setText(getString(R.string.unit4));
			
		// Draws a placeholder so the graph is not empty before any mode is chosen.
		drawDemo();
		
		// Histogram button
		graph_h.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each mode button first clears all three series to 100 zero points and restarts x
				// at 0, so points from the previous mode never mix with the new one.
				graphLastXValue = 0d;
				ac_x_line.resetData(reset());
				ac_y_line.resetData(reset());
				ac_z_line.resetData(reset());
				// If Hist graph is allready started turn it off
				if (graphType == 4)
					graph_off.performClick();
				else {
					// Activating a mode saves it under graphType so onResume can restore it when
					// the remember option is set.
					editor.putInt("graphType", 4);
					editor.commit();
					graphType = 4;
						// set the Y max limit to the max field strength
						if(max_value < 1500) {
							graph.getViewport().setYAxisBoundsManual(true);
							// The histogram cap uses the same 4π/100 scaling as its plotted
							// values. For example, a threshold of 150 gives a maximum y of
							// 4·150·π/100 ≈ 18.85.
							graph.getViewport().setMaxY(((4*max_value)*Math.PI)/100);
						}
						else{
							// A threshold of 1500 or more leaves the y range automatic, and the
							// sensor paths then plot the histogram without clamping it.
							graph.getViewport().setYAxisBoundsManual(false);		
						}
					// Only the active mode button gets the bright background and white text, and
					// the other four are dimmed. Each mode handler repeats this pattern with a
					// different button lit.
					graph_h.setBackgroundResource(R.drawable.blank_btn);
					graph_h.setTextColor(Color.parseColor("#ffffff"));
					graph_b.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_b.setTextColor(Color.parseColor("#555555"));
					graph_off.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_off.setTextColor(Color.parseColor("#555555"));
					graph_bh.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_bh.setTextColor(Color.parseColor("#555555"));
					graph_xyz.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_xyz.setTextColor(Color.parseColor("#555555"));
				}
			}
		});
		// Bar button
		graph_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				graphLastXValue = 0d;
				ac_x_line.resetData(reset());
				ac_y_line.resetData(reset());
				ac_z_line.resetData(reset());

				// If Bar graph is allready started turn it off
				if (graphType == 1)
					graph_off.performClick();
				else {
					editor.putInt("graphType", 1);
					editor.commit();
					// set the Y limit according to the selected unit
					if(max_value < 1500) {
						graph.getViewport().setYAxisBoundsManual(true);
						// The cap follows the display unit. With a threshold of 150, unit 0 gives
						// 150, unit 1 gives 150/100 + 1 = 2 (integer division), and unit 2 gives
						// 1500.
						if (unit == 0)
							graph.getViewport().setMaxY(max_value);
						else if( unit == 1)
							graph.getViewport().setMaxY(max_value/100+1);
						else if (unit == 2)
							graph.getViewport().setMaxY(max_value*10);
					}
					else{
						graph.getViewport().setYAxisBoundsManual(false);
					}
					graphType = 1;
					graph_h.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_h.setTextColor(Color.parseColor("#555555"));
					graph_b.setBackgroundResource(R.drawable.blank_btn);
					graph_b.setTextColor(Color.parseColor("#ffffff"));
					graph_off.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_off.setTextColor(Color.parseColor("#555555"));
					graph_bh.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_bh.setTextColor(Color.parseColor("#555555"));
					graph_xyz.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_xyz.setTextColor(Color.parseColor("#555555"));
				}
			}
		});
		// Bar Hogram button
		graph_bh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				graphLastXValue = 0d;
				ac_x_line.resetData(reset());
				ac_y_line.resetData(reset());
				ac_z_line.resetData(reset());
				// If Barhistogram graph is allready started turn it off
				if (graphType == 2)
					graph_off.performClick();
				else {
					editor.putInt("graphType", 2);
					editor.commit();
					graphType = 2;
					// The bar-histogram and XYZ modes have no cap, so the y range scales itself
					// and the x window is re-pinned to 0..datapoints.
					graph.getViewport().setYAxisBoundsManual(false);
					Viewport viewport = graph.getViewport();
					viewport.setXAxisBoundsManual(true);
					viewport.setMinX(0d);
					viewport.setMaxX(datapoints);
					viewport.setMinY(0d);
					graph_h.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_h.setTextColor(Color.parseColor("#555555"));
					graph_bh.setBackgroundResource(R.drawable.blank_btn);
					graph_bh.setTextColor(Color.parseColor("#ffffff"));
					graph_off.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_off.setTextColor(Color.parseColor("#555555"));
					graph_b.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_b.setTextColor(Color.parseColor("#555555"));
					graph_xyz.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_xyz.setTextColor(Color.parseColor("#555555"));
				}
			}
		});
		// X,Y,Z (time domain) button
		graph_xyz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				graphLastXValue = 0d;
				ac_x_line.resetData(reset());
				ac_y_line.resetData(reset());
				ac_z_line.resetData(reset());

				// If X,Y,Z graph is allready started turn it off
				if (graphType == 3)
					graph_off.performClick();
				else {
					editor.putInt("graphType", 3);
					editor.commit();
					graphType = 3;
					graph.getViewport().setYAxisBoundsManual(false);
					Viewport viewport = graph.getViewport();
					viewport.setXAxisBoundsManual(true);
					viewport.setMinX(0d);
					viewport.setMaxX(datapoints);
					viewport.setMinY(0d);
					graph_h.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_h.setTextColor(Color.parseColor("#555555"));
					graph_xyz.setBackgroundResource(R.drawable.blank_btn);
					graph_xyz.setTextColor(Color.parseColor("#ffffff"));
					graph_off.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_off.setTextColor(Color.parseColor("#555555"));
					graph_b.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_b.setTextColor(Color.parseColor("#555555"));
					graph_bh.setBackgroundResource(R.drawable.blank_dark_btn);
					graph_bh.setTextColor(Color.parseColor("#555555"));
				}
			}
		});
		// Off button
		graph_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning a mode off releases any manual y cap, clears the series and redraws the
				// placeholder. The other mode buttons call this through performClick when their
				// own mode is already active.
				graphLastXValue = 0d;
				Viewport viewport = graph.getViewport();
				viewport.setYAxisBoundsManual(false);
				ac_x_line.resetData(reset());
				ac_y_line.resetData(reset());
				ac_z_line.resetData(reset());
				drawDemo();
				graphType = 0;
				editor.putInt("graphType", 0);
				editor.commit();
				// highlight only the Off button
				graph_h.setBackgroundResource(R.drawable.blank_dark_btn);
				graph_h.setTextColor(Color.parseColor("#555555"));
				graph_bh.setBackgroundResource(R.drawable.blank_dark_btn);
				graph_bh.setTextColor(Color.parseColor("#555555"));
				graph_off.setBackgroundResource(R.drawable.blank_btn);
				graph_off.setTextColor(Color.parseColor("#ffffff"));
				graph_b.setBackgroundResource(R.drawable.blank_dark_btn);
				graph_b.setTextColor(Color.parseColor("#555555"));
				graph_xyz.setBackgroundResource(R.drawable.blank_dark_btn);
				graph_xyz.setTextColor(Color.parseColor("#555555"));

			}
		});
		// field_type button
				type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				// Toggles between B and H display. This choice is not saved, so each new activity
				// instance starts in B. Going back to B restores the label of the saved unit.
				if (magneticB == false) {
				magneticB = true;
				type_txt.setText(getString(R.string.magB));
				but_unit.setBackgroundResource(R.drawable.blank_btn);
				but_unit.setTextColor(Color.parseColor("#ffffff"));
				if(unit == 0)
					unit_txt.setText(getString(R.string.unit1));
				else if(unit == 1)
					unit_txt.setText(getString(R.string.unit2));	
				else if(unit == 2)
					unit_txt.setText(getString(R.string.unit4));
				}
				else{
				magneticB = false;
				unit_txt.setText(getString(R.string.unit3));	
				type_txt.setText(getString(R.string.magH));
				but_unit.setBackgroundResource(R.drawable.blank_dark_btn);
				but_unit.setTextColor(Color.parseColor("#555555"));
				}
					}
				});
		but_unit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Units only cycle in B mode, going 0 → 1 → 2 → 0. In H mode the click is ignored,
				// which matches the greyed-out button.
				if(magneticB == true){
				unit++;
				if (unit == 3)
					unit = 0;
				editor.putInt("unit2",unit);
				editor.commit();
				if (unit == 0)
					unit_txt.setText(getString(R.string.unit1));
				else if (unit == 1)
					unit_txt.setText(getString(R.string.unit2));
				else if (unit == 2)
					unit_txt.setText(getString(R.string.unit4));
				// Change Y limit to get the desired unit; only the bar graph is capped per unit, the
				// histogram keeps its cap and the other modes stay automatic
				if(max_value==1500)
					graph.getViewport().setYAxisBoundsManual(false);
				else if(graphType == 1){
					graph.getViewport().setYAxisBoundsManual(true);
					if(unit == 0)
						graph.getViewport().setMaxY(max_value);
					else if(unit == 1)
						graph.getViewport().setMaxY(max_value/100+1);
					else if (unit == 2)
						graph.getViewport().setMaxY(max_value*10);
					}	
				else if(graphType != 4)
				graph.getViewport().setYAxisBoundsManual(false);
				// The x window is re-pinned after every unit change, whatever happened to the y
				// bounds.
				Viewport viewport = graph.getViewport();
				viewport.setXAxisBoundsManual(true);
				viewport.setMinX(0d);
				viewport.setMaxX(datapoints);
				viewport.setMinY(0d);
					}

					}
		});
		// Switch to the settings view
		settings_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returning from the settings screen runs onResume, which re-reads every
				// preference changed there.
				Intent i = new Intent();
				i.setClass(getApplicationContext(), Settings.class);
				startActivity(i);
			}
		});
		// Start help screen
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(), Help2.class);
				startActivity(i);
			}
		});
		// record button
		rec_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//starting recording
				if (recorder.init()) {
					// Runs only when recorder.init() returns true. Its result is stored in
					// isRecording, and that flag decides whether every display path also appends
					// to the recorder.
					getPermission();
				}
			}
		});
		
		//min button to reset the min
		min.setOnClickListener(new View.OnClickListener() {
			
			// Tapping min or max clears both extremes. A confirmation dialog appears first unless
			// the user has chosen "Always OK" before.
			@Override
			public void onClick(View v) {
				
				// calling the reset dialog
				if(preferences.getBoolean("resetDialog", true))
					resetDialog();
				else {
					// reseting the max/min
					minS = 1000;
					maxS = 0;
				}
			}
		});
		//max button to reset the max
		max.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// calling the reset dialog
				if(preferences.getBoolean("resetDialog", true))
					resetDialog();
				else {
					// reseting the max/min
					minS = 1000;
					maxS = 0;
				}
			}
		});
	}
	
	/**
	 * The vibrator service is fetched only when the svibration preference is on. vibReady is false
	 * otherwise, so the vibration code in both display paths never reaches v.vibrate or v.cancel.
	 */
	private void setVibrator() {
		// the vibration on/off
		if(preferences.getBoolean("svibration", true)) {
			v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			vibReady = v.hasVibrator();
		}
		else
			vibReady = false;
	}
	
	//reseting values
	private DataPoint[] reset() {
		// Builds datapoints points all at (0, 0). resetData swaps these in as the whole series,
		// which leaves the graph flat before new points scroll in.
		DataPoint[] x_ac = new DataPoint[datapoints];
		for (int i = 0; i < datapoints; i++)
			x_ac[i] = new DataPoint(0, 0);
		return x_ac;
	}

	// draw a demo line
	private void drawDemo() {
		// Appends a short line to each series: X rises from (0,0) to (0,4), Y runs to
		// (datapoints/2, 2) and Z to (datapoints, 0). This gives a visible placeholder while no
		// mode is active.
		ac_x_line.appendData(new DataPoint(0, 0), true, datapoints);
		ac_y_line.appendData(new DataPoint(0, 0), true, datapoints);
		ac_z_line.appendData(new DataPoint(0, 0), true, datapoints);
		ac_x_line.appendData(new DataPoint(0, 4), true, datapoints);
		ac_y_line.appendData(new DataPoint(datapoints / 2, 2), true, datapoints);
		ac_z_line.appendData(new DataPoint(datapoints, 0), true, datapoints);
	}
	
	// reset dialog
	private void resetDialog(){
		// OK clears the extremes once. "Always OK" also stores resetDialog = false, so later taps
		// reset without asking. Cancel leaves minS and maxS untouched.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.resetDialog);
		builder.setMessage(R.string.resetDialog2);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// reseting the max/min
				minS = 1000;
				maxS = 0;
				dialog.cancel();
		}
		});
		builder.setNeutralButton("Always OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// reseting the max/min
				minS = 1000;
				maxS = 0;
				//adding the setting to the preferences
				editor.putBoolean("resetDialog", false);
				// Committing here means the choice to skip the dialog survives a restart of the
				// activity.
				editor.commit();
				dialog.cancel();
			}
		
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	// get permission from the user in android 6
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only PERMISSION_STORAGE is handled. The recorder is stopped whether or not the
        // permission was granted, and only the toast text differs.
        switch (requestCode) {
            case PERMISSION_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(context,"Ready to record", Toast.LENGTH_LONG).show();
					//stop the recorder
					recorder.stop();
                } else {
                    //denied permission
					Toast.makeText(context,"Please accept the permission in order to record to storage", Toast.LENGTH_LONG).show();
					recorder.stop();
               }
                return;
            }
        }
    }
	
	// start recording
	private void getPermission(){
		// Starts recording with the current unit and field type, and stores whether recording
		// actually began.
		isRecording = recorder.startRecording(unit, magneticB);
	}
	
@Override
public void onSensorChanged(SensorEvent event) {
	// When sampling is 0, display, graph, alarms and vibration are handled here for each event.
	// Otherwise only colour, tone, min/max and the start delay run here, and sampling_runnable
	// does the rest every rate ms. strength is the magnitude sqrt(x²+y²+z²), e.g. (30, 40, 0)
	// gives 50.
	synchronized (this) {
	// Ignores events from any other sensor type, so strength and data only ever hold magnetometer
	// values.
	if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
	// Metric results
	strength = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] *	event.values[2]);
	// data keeps the event's axis array for later use by the display code. The colour bands then
	// go green below 50, pass through four steps at 70, 270, 470 and 670, and turn red above 670.
	// For example, a strength of 300 falls in the fourth band.
	data = event.values;
	//color field txt acording to strength
	if (strength < 50)
		fieldTxT.setTextColor(Color.parseColor("#00FF00"));
	else if (strength <= 70)
		fieldTxT.setTextColor(Color.parseColor("#77FF00"));
	else if (strength <= 270)
		fieldTxT.setTextColor(Color.parseColor("#C4FF00"));
	else if (strength <= 470)
		fieldTxT.setTextColor(Color.parseColor("#FFC400"));
	else if (strength <= 670)
		fieldTxT.setTextColor(Color.parseColor("#FF8000"));
	else
		fieldTxT.setTextColor(Color.parseColor("#FF0000"));
		
	//calculate tone
			if (toneOn) {
				// set the tone up to the max configured value
				if (strength > max_value) {
					// Above the threshold, the pitch is held at its top value. With a threshold of
					// 150, tmp_strength is 150 and freq = 50 + (150·100/150)·20 = 2050 when
					// baseFreq is 50.
					tmp_strength = max_value;

				} else {
					// The magnitude is truncated and offset by 40 before scaling. For example,
					// strength 100 gives 60 and, with a threshold of 150, freq = 50 + 40·20 = 850.
					// Readings below 60 all reach the floor of 20 set below, which gives about
					// 316.
					tmp_strength = (int) strength - 40;
				}
				// if under the centre value make it the centre value
				if (tmp_strength < 20)
					tmp_strength = 20;
				// get the percentage of the max value in order to use the max stable frequency
				freq = baseFreq + (((tmp_strength * 100) / (double) max_value) * 20);
				generator.setFrequency((int) freq);

			}
			
		// detecting the maximum
		if (strength>maxS)
			maxS=strength;
		// The extremes are kept in raw units, and the selected unit or H scaling is applied only
		// when they are displayed.
		if (strength<minS)
			minS=strength;
		// H mode shows the extremes times 4π/100, so a maxS of 50 is shown as 6.283. Format keeps
		// two to three decimals.
		if(!magneticB){
			max.setText(String.valueOf(Format.format(((4*maxS)*Math.PI)/100)));
			min.setText(String.valueOf(Format.format(((4*minS)*Math.PI)/100)));
			}
		else{
			if(unit == 0){
				max.setText(String.valueOf(Format.format(maxS)));
				min.setText(String.valueOf(Format.format(minS)));}
			else if(unit == 1){
				max.setText(String.valueOf(Format.format(maxS/100)));
				min.setText(String.valueOf(Format.format(minS/100)));}
			else if(unit == 2){
				max.setText(String.valueOf(Format.format(maxS*10)));
				min.setText(String.valueOf(Format.format(minS*10)));}
			}
		// set the time delay before sound gets output
		if (start > 0) {
			// start counts down one step per event. On the first event after it reaches 0 the tone
			// begins at amplitude tone, and toneStarted stops it from being restarted on later
			// events.
			start--;
		} else if (start == 0 && !toneStarted && toneOn) {
			generator.setAmplitude(tone);
			generator.playSound();
			toneStarted = true;
		}
	
		// With sampling 0, the alerts, text, graph and vibration run here on every sensor event.
		// Otherwise sampling_runnable repeats this same block on its timer.
		if (sampling == 0) {
		// dealing with spike sound!
		if(strength >= max_value){
				// spike_sound latches the looping alarm. It starts once when strength reaches the
				// threshold and is stopped only after a reading drops below it again.
				if(soundOn && !spike_sound){
				spike_sound = true;
				if(tone > 0)
				playMax();
				}
			}
		
		// Dropping below the threshold stops the looping alarm stream, as long as a real stream id
		// exists.
		if(strength < max_value && soundOn){
			if(spike_sound){
				spike_sound = false;
				if (spID != 1993)
					sp.stop(spID);
		}
			// The spike baseline is a decaying average. With average 50 and a seekValue of 1.2, a
			// reading of 65 exceeds 60 and beeps, and the average then becomes (50 + 65) / 2 =
			// 57.5.
			if(spike){
				if(average == 0)
				average = strength;
				else {
				//invoke the spike sound with the correct seekbar settings
				if(strength>average*seekValue){
				playSound();
			}
				//keep average curent
				average=(average + strength)/2;
				}
			}
			}
		// The spike beep also runs when sound alerts are off, but only this branch covers that
		// case, so with soundOn true the check above handles it. Either way, only readings below
		// the threshold update the average.
		if(spike && !soundOn){
			if(average == 0)
			average = strength;
			else {
			//invoke the spike sound with the correct seekbar settings
			if(strength>average*seekValue){	
				
				playSound();
			}
			//keep average curent
			average=(average + strength)/2;		
			}
		}
	
			
		// The magnitude text uses String.valueOf, which prints the full double, while the axes use
		// Format. For example, 12.3456 is shown as "12.346".
		if (!magneticB) {

				fieldTxT.setText(String.valueOf(strength * 4 * Math.PI / 100));
				x.setText(Format.format(data[0] * 4 * Math.PI / 100));
				y.setText(Format.format(data[1] * 4 * Math.PI / 100));
				z.setText(Format.format(data[2] * 4 * Math.PI / 100));
				// Recorded values use exactly the scaling shown on screen. The H path casts them
				// to float.
				if (isRecording)
					recorder.appendData((float) (strength * 4 * Math.PI / 100), (float) (data[0] * 4 * Math.PI / 100),
							(float) (data[1] * 4 * Math.PI / 100), (float) (data[2] * 4 * Math.PI / 100));
		} else {
			if (unit == 0) {
				fieldTxT.setText(String.valueOf(strength));
				x.setText(Format.format(data[0]));
				y.setText(Format.format(data[1]));
				z.setText(Format.format(data[2]));
				if (isRecording)
					recorder.appendData(strength, data[0], data[1], data[2]);
			} else if (unit == 1) {
				fieldTxT.setText(String.valueOf(strength / 100));
				x.setText(Format.format(data[0] / 100));
				y.setText(Format.format(data[1] / 100));
				z.setText(Format.format(data[2] / 100));
				if (isRecording)
					recorder.appendData(strength / 100, data[0] / 100, data[1] / 100, data[2] / 100);
			} else if (unit == 2) {
				fieldTxT.setText(String.valueOf(strength * 10));
				x.setText(Format.format(data[0] * 10));
				y.setText(Format.format(data[1] * 10));
				z.setText(Format.format(data[2] * 10));
				if (isRecording)
					recorder.appendData(strength * 10, data[0] * 10, data[1] * 10, data[2] * 10);
			}
		}

		// draw graph point
		if (graphType == 3) {
			// Each mode advances x by one per update. appendData with scrolling on keeps at most
			// datapoints points, so the window slides forward.
			graphLastXValue += 1;
				if (!magneticB) {
					ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] * 4 * Math.PI / 100), true,	datapoints);
					ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] * 4 * Math.PI / 100), true,	datapoints);
					ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] * 4 * Math.PI / 100), true,	datapoints);
				} else {
					if (unit == 0) {
						ac_x_line.appendData(new DataPoint(graphLastXValue, data[0]), true, datapoints);
						ac_y_line.appendData(new DataPoint(graphLastXValue, data[1]), true, datapoints);
						ac_z_line.appendData(new DataPoint(graphLastXValue, data[2]), true, datapoints);
					} else if (unit == 1) {
						ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] / 100), true, datapoints);
						ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] / 100), true, datapoints);
						ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] / 100), true, datapoints);
					} else if (unit == 2) {
						ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] * 10), true, datapoints);
						ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] * 10), true, datapoints);
						ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] * 10), true, datapoints);
					}
				}
		} else if (graphType == 1) {
			// The bar mode clamps each point to the same cap setViewport uses for that unit, so no
			// bar is drawn above the top of the graph.
			graphLastXValue += 1;
			if (unit == 0) {
				if (strength > max_value)
					ac_x_line.appendData(new DataPoint(graphLastXValue, max_value), true, datapoints);
				else
					ac_x_line.appendData(new DataPoint(graphLastXValue, strength), true, datapoints);
			} else if (unit == 1) {
				// For unit 1 the cap is max_value/100 + 1 in integer arithmetic. With a threshold
				// of 150 the cap is 2, so a strength of 250 (2.5) is plotted as 2.
				if (strength / 100 > (max_value / 100) + 1)
					ac_x_line.appendData(new DataPoint(graphLastXValue, (max_value / 100) + 1), true, datapoints);
				else
					ac_x_line.appendData(new DataPoint(graphLastXValue, strength / 100), true, datapoints);
			} else if (unit == 2) {
				if (strength > max_value)
					ac_x_line.appendData(new DataPoint(graphLastXValue, max_value * 10), true, datapoints);
				else
					ac_x_line.appendData(new DataPoint(graphLastXValue, strength * 10), true, datapoints);
			}

		} else if (graphType == 2) {
			// Plots the unit-scaled magnitude on the first series and the same magnitude times
			// 4π/100 on the second, so both readings can be compared side by side.
			graphLastXValue += 1;
			if (unit == 0)
				ac_x_line.appendData(new DataPoint(graphLastXValue, strength), true, datapoints);
			else if (unit == 1)
				ac_x_line.appendData(new DataPoint(graphLastXValue, strength / 100), true, datapoints);
			else if (unit == 2)
				ac_x_line.appendData(new DataPoint(graphLastXValue, strength * 10), true, datapoints);
			ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * strength) * Math.PI) / 100)),
					true, datapoints);
		} else if (graphType == 4) {
			// The histogram clamps at the threshold to match the y cap set by its button and by
			// setGraph. Once the threshold is 1500 or more, the full value is plotted.
			graphLastXValue += 1;
			if (max_value < 1500) {
			// Peak all plotted values above max
				ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * Math.min(strength, max_value)) * Math.PI) / 100)),
						true, datapoints);
			}
			else {
				ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * strength) * Math.PI) / 100)),
						true, datapoints);
			}
		}
		// make the vibration occur at the right time
		if (unit == 1) {
			// Unit 1 compares against the same rounded-up cap as the bar graph. For example, with
			// a threshold of 150 it vibrates from 200 upward. The other units compare the raw
			// strength with the threshold.
			if (strength / 100 >= (max_value / 100 + 1) && vibReady & !vibOn) {
				vibOn = true;
				v.vibrate(5000);
			}
			if (strength / 100 < (max_value / 100 + 1) && vibReady & vibOn) {
				vibOn = false;
				v.cancel();
			}

		} else {
			if (strength >= max_value && vibReady & !vibOn) {
				vibOn = true;
				v.vibrate(5000);
			}
			if (strength < max_value && vibReady & vibOn) {
				vibOn = false;
				v.cancel();
			}

		}
	}
   }
 }
}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	/**
	 * The spike beep plays once, at full volume and with no looping. Any stream already playing is
	 * stopped first, because the pool allows only one stream.
	 */
	public void playSound() {
		if (sound == 1) {
			if (spID != 1993) {
				sp.stop(spID);
			}
			spID = sp.play(beep, 1, 1, 0, 0, 1f);
		}
	}

	/**
	 * The alarm loops with -1 at volume tone, and keeps playing until a reading below the
	 * threshold stops it. Its stream id replaces any earlier one.
	 */
	public void playMax() {
		if (spike_sound) {
			if (spID != 1993)
				sp.stop(spID);
			spID = sp.play(beep_max, tone, tone, 1, -1, 1f);
		}
	}
	
	//using soundpool
	private SoundPool sp;

	// on exit end everything!
		@Override
		protected void onDestroy() {
			// Clears the keep-screen-on flag, ends the sampling loop, unregisters the sensor,
			// frees the sound pool and stops the tone. Exceptions from release are ignored.
			if (screen_on)
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Setting handle to false makes any pending run of sampling_runnable exit without
			// posting itself again.
			handle = false;
			sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
			try {
				sp.release();
			} catch (Exception e) {

			}
			generator.stopSound();
			toneStarted=false;
			super.onDestroy();
		}
		
	@Override
	protected void onPause() {
		// Pausing stops sensor input and the timed loop. Removing pending callbacks prevents a
		// scheduled run from firing before handle is checked again.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		handle = false;
		mHandler.removeCallbacks(sampling_runnable);
		if (screen_on)
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Any recording in progress is closed here, since the activity stops supplying readings
		// while it is paused.
		if (isRecording)
			recorder.finishRecording();
		// The SoundPool and its loaded sounds are released, and onResume builds them again.
		// toneStarted is cleared so the next sensor event starts the new generator.
		try {
			sp.release();
		} catch (Exception e) {

		}
			generator.stopSound();
			toneStarted=false;
		super.onPause();
	}
	
	// whether the tone generator is already playing
	boolean toneStarted = false;
	
	// onResume called every time the view changes
	@Override
	protected void onResume() {
		// Registers at the fastest rate. With sampling 0, every event redraws the display, and
		// with other values the runnable's rate limits redraws.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_FASTEST);
		// enabling sound
				sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
				// The pool allows one stream at a time, so playSound and playMax stop the current
				// stream before starting another. The two sound ids are used by those methods.
				beep_max = sp.load(context, R.raw.beep_max, 1);
				beep = sp.load(context, R.raw.beep, 1);
				preferences = PreferenceManager.getDefaultSharedPreferences(context);
				// original interface background colour
				background = preferences.getInt("advanced2", 4);
				// Background 1 to 3 use drawables, and 4 (the default) clears the drawable and
				// uses plain black.
				if (background == 1)
					layout.setBackgroundResource(R.drawable.aluminum_back);
				else if (background == 2)
					layout.setBackgroundResource(R.drawable.rough_back);
				else if (background == 3)
					layout.setBackgroundResource(R.drawable.rough_back_black);
				else if (background == 4) {
					layout.setBackgroundResource(0);
					layout.setBackgroundColor(Color.BLACK);
				}
				// get the spike alert and seekbar values and init the seekbar
				toneOn = preferences.getBoolean("radar", false);
				// toneOn comes from the radar key. soundOn defaults to true here but to false in
				// onCreate, and because onResume always runs after onCreate, this value is the one
				// used.
				spike = preferences.getBoolean("spike", true);
				spike_sound = false;
				seekValue = (double) ((210 - preferences.getInt("seekValue2", 90)))/100;
				soundOn=preferences.getBoolean("sound2", true);
				max_value = preferences.getInt("srange", 150);
				// The sampling preference decides between per-event updates (0) and the timed
				// loop. Its default of 2 gives a 33 ms period.
				sampling = preferences.getInt("samplingrate", 2);
				antijitter = preferences.getBoolean("antijitter", true);
				// start handler and set the desired freq rate
					if (sampling > 0) {
						// The loop is posted right away. Each run then reschedules itself with
						// postDelayed for as long as handle stays true.
						handle = true;
						mHandler.post(sampling_runnable);
						// Levels 1 to 4 map to 17, 33, 50 and 66 ms. Any other positive value
						// keeps the previous rate, which starts at 33.
						if (sampling == 1)
							rate = 17;
						else if (sampling == 2)
							rate = 33;
						else if (sampling == 3)
							rate = 50;
						else if (sampling == 4)
							rate = 66;
					} else
						handle = false;
				remember = preferences.getBoolean("remember", true);
				// set remenbered graph when no mode is on yet, as a click on an active mode turns it off
				if (remember && graphType == 0) {
					// Restores the saved mode by clicking its button, which also resets the
					// series, applies the y cap and re-saves the choice. The default of 3 selects
					// the XYZ graph.
					int tmpGraph = preferences.getInt("graphType", 3);
					if (tmpGraph == 1)
						graph_b.performClick();
					else if (tmpGraph == 2)
						graph_bh.performClick();
					else if (tmpGraph == 3)
						graph_xyz.performClick();
					else if (tmpGraph == 4)
						graph_h.performClick();
				}
				// initialise the tone with the recomended minimum
				if(max_value < 400)
					baseFreq = 50d;
				else if(max_value < 1000)
					baseFreq = 100d;
				else
					baseFreq = 150d;
				
				//	reload preferenses for recorder
					recorder.reload();

				// A new generator is created on each resume, after the previous one was stopped in
				// onPause. The tone itself starts only from onSensorChanged once start reaches 0.
				generator = new Tone_Generator();
				//setting the graph params in case the max_value changed
				setGraph();
				//keep the screen on
				screen_on = preferences.getBoolean("screen", false);
				// The flag is set or cleared on every resume, so a change made in settings takes
				// effect without restarting.
				if (screen_on)
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Re-reads the vibration preference, so turning it off in settings disables
				// vibration on return.
				setVibrator();
		super.onResume();
	}
	
	// sampling handler to get the later on set sampling rate running
	// set to 33 rate as default
	private int rate = 33;
	// signals the handler to loop once
	private boolean handle = false;
	// create a handler
	private Handler mHandler = new Handler();
	// the display runnable
	private final Runnable sampling_runnable = new Runnable() {
		// Runs on the main thread through mHandler and reads the strength and data last stored by
		// onSensorChanged, so it can redraw the same reading more than once if no new event has
		// arrived.
		@Override
		public void run() {
			// When handle is false the run returns without rescheduling, which ends the loop.
			// While handle is true it posts itself again after rate ms, even if sampling has since
			// been set to 0.
			if (handle) {
				// the actual display update
				if (sampling > 0) {
					// dealing with spike sound!
					if(strength >= max_value){
						if(soundOn && !spike_sound){
						spike_sound = true;
						if(tone > 0)
						playMax();
						}
					}
					
					if(strength < max_value && soundOn){
						if(spike_sound){
							spike_sound = false;
							if (spID != 1993)
								sp.stop(spID);
				}
					if(spike){
						if(average == 0)
						average = strength;
						else {
						//invoke the spike sound with the correct seekbar settings
						if(strength>average*seekValue){
							playSound();
						}
						//keep average curent
						average=(average + strength)/2;
						}
					}
					}
					if(spike && !soundOn){
						if(average == 0)
						average = strength;
						else {
						//invoke the spike sound with the correct seekbar settings
						if(strength>average*seekValue){
							playSound();
						}
						//keep average curent
						average=(average + strength)/2;		
						}
					}
					if (!magneticB) {
							fieldTxT.setText(String.valueOf(strength * 4 * Math.PI / 100));
							x.setText(Format.format(data[0] * 4 * Math.PI / 100));
							y.setText(Format.format(data[1] * 4 * Math.PI / 100));
							z.setText(Format.format(data[2] * 4 * Math.PI / 100));
							if (isRecording)
							recorder.appendData((float) (strength * 4 * Math.PI / 100), (float) (data[0] * 4 * Math.PI / 100),
							(float) (data[1] * 4 * Math.PI / 100), (float) (data[2] * 4 * Math.PI / 100));
					} else {
							if (unit == 0) {
							fieldTxT.setText(String.valueOf(strength));
							x.setText(Format.format(data[0]));
							y.setText(Format.format(data[1]));
							z.setText(Format.format(data[2]));
							if (isRecording)
							recorder.appendData(strength, data[0], data[1], data[2]);
							} else if (unit == 1) {
							fieldTxT.setText(String.valueOf(strength / 100));
							x.setText(Format.format(data[0] / 100));
							y.setText(Format.format(data[1] / 100));
							z.setText(Format.format(data[2] / 100));
							if (isRecording)
							recorder.appendData(strength / 100, data[0] / 100, data[1] / 100, data[2] / 100);
							} else if (unit == 2) {
							fieldTxT.setText(String.valueOf(strength * 10));
							x.setText(Format.format(data[0] * 10));
							y.setText(Format.format(data[1] * 10));
							z.setText(Format.format(data[2] * 10));
							if (isRecording)
							recorder.appendData(strength * 10, data[0] * 10, data[1] * 10, data[2] * 10);
							}
					}

					// draw graph point
					if (graphType == 3) {
						graphLastXValue += 1;
						if (!magneticB) {
							ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] * 4 * Math.PI / 100), true, datapoints);
							ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] * 4 * Math.PI / 100), true, datapoints);
							ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] * 4 * Math.PI / 100), true, datapoints);
						} else {
							if (unit == 0) {
							ac_x_line.appendData(new DataPoint(graphLastXValue, data[0]), true, datapoints);
							ac_y_line.appendData(new DataPoint(graphLastXValue, data[1]), true, datapoints);
							ac_z_line.appendData(new DataPoint(graphLastXValue, data[2]), true, datapoints);
							} else if (unit == 1) {
							ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] / 100), true, datapoints);
							ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] / 100), true, datapoints);
							ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] / 100), true, datapoints);
							} else if (unit == 2) {
							ac_x_line.appendData(new DataPoint(graphLastXValue, data[0] * 10), true, datapoints);
							ac_y_line.appendData(new DataPoint(graphLastXValue, data[1] * 10), true, datapoints);
							ac_z_line.appendData(new DataPoint(graphLastXValue, data[2] * 10), true, datapoints);
							}
						}
					} else if (graphType == 1) {
						graphLastXValue += 1;
						if (unit == 0) {
							if (strength > max_value)
							ac_x_line.appendData(new DataPoint(graphLastXValue, max_value), true, datapoints);
							else
							ac_x_line.appendData(new DataPoint(graphLastXValue, strength), true, datapoints);
						} else if (unit == 1) {
							if (strength / 100 > (max_value / 100) + 1)
							ac_x_line.appendData(new DataPoint(graphLastXValue, (max_value / 100) + 1), true, datapoints);
							else
							ac_x_line.appendData(new DataPoint(graphLastXValue, strength / 100), true, datapoints);
						} else if (unit == 2) {
							if (strength > max_value)
								ac_x_line.appendData(new DataPoint(graphLastXValue, max_value * 10), true, datapoints);
							else
							ac_x_line.appendData(new DataPoint(graphLastXValue, strength * 10), true, datapoints);
						}

					} else if (graphType == 2) {
						graphLastXValue += 1;
						if (unit == 0)
						ac_x_line.appendData(new DataPoint(graphLastXValue, strength), true, datapoints);
						else if (unit == 1)
						ac_x_line.appendData(new DataPoint(graphLastXValue, strength / 100), true, datapoints);
						else if (unit == 2)
							ac_x_line.appendData(new DataPoint(graphLastXValue, strength * 10), true, datapoints);
						ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * strength) * Math.PI) / 100)), true, datapoints);
					} else if (graphType == 4) {
						graphLastXValue += 1;
						if (max_value < 1500) {
							// Peak all plotted values above max
							ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * Math.min(strength, max_value)) * Math.PI) / 100)),
									true, datapoints);
						}
						else {
							ac_y_line.appendData(new DataPoint(graphLastXValue, (((4 * strength) * Math.PI) / 100)),
									true, datapoints);
						}
					}
					// make the vibration occur at the right time
					if (unit == 1) {
						// The rules match the per-event path: unit 1 compares against the
						// rounded-up cap, and other units compare against the threshold. vibOn
						// keeps the 5000 ms vibration from restarting on every run.
						if (strength / 100 >= (max_value / 100 + 1)) {
							if (vibReady & !vibOn) {
								vibOn = true;
								v.vibrate(5000);
							}
						}
						if (strength / 100 < (max_value / 100 + 1)) {
							if (vibReady & vibOn) {
								vibOn = false;
								v.cancel();
							}
						}

					} else {
						if (strength >= max_value)
							if (vibReady & !vibOn) {
								vibOn = true;
								v.vibrate(5000);
							}
						if (strength < max_value)
							if (vibReady & vibOn) {
								vibOn = false;
								v.cancel();
							}

					}
				}
				// loop the run
				mHandler.postDelayed(sampling_runnable, rate);
			}
		}
	};
 	
	/**
	 * Re-applies Y limits after a resume may have changed max_value. Only bar and histogram get a
	 * manual cap, the histogram value of max_value or the per-unit bar cap; 1500 means automatic.
	 */
	private void setGraph() {
		// Called from onResume after max_value and graphType are known. The bar cap here uses the
		// same per-unit formulas as the bar button, so both give the same limit.
		if(max_value == 1500)
			graph.getViewport().setYAxisBoundsManual(false);
		else if(graphType==1 || graphType==4){
			graph.getViewport().setYAxisBoundsManual(true);
			if(graphType == 4)
				graph.getViewport().setMaxY(((4*max_value)*Math.PI)/100);
			else if(unit == 0)
				graph.getViewport().setMaxY(max_value);
			else if(unit == 1)
				graph.getViewport().setMaxY(max_value/100+1);
			else if (unit == 2)
				graph.getViewport().setMaxY(max_value*10);
		}
		else
			graph.getViewport().setYAxisBoundsManual(false);
		// The x window is re-pinned to 0..datapoints in every case, with a y floor of 0.
		Viewport viewport = graph.getViewport();
		viewport.setXAxisBoundsManual(true);
		viewport.setMinX(0d);
		viewport.setMaxX(datapoints);
		viewport.setMinY(0d);
	}
	
	@Override
	protected void onStop() {
		// Unregistering again after onPause has no further effect on the listener. Stopping the
		// generator and clearing toneStarted means the tone restarts on the first sensor event
		// after the next resume.
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		generator.stopSound();
		toneStarted=false;
		super.onStop();
	}
}
