/*
 * Writes field samples (a value plus x, y, z) to tab-separated text files while animating the
 * record button. init toggles between two states. Starting shows the animation and greys out the
 * unit and type buttons; stopping runs finishRecording. startRecording opens the first file
 * through createFile. appendData adds one line per sample and, after 2500 lines, rolls over to a
 * new part file through saveText. finishRecording closes the last file and calls stop, which
 * clears the flags, cancels any countdown and restores the buttons. When the "timer" preference is
 * set, a countdown ends the recording by itself after the stored number of minutes.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Recorder {


	/**
	 * isRecording follows the button state toggled by init. readyToRecord is true only while a
	 * file is open for writing, and appendData and finishRecording check only this second flag.
	 */
	private FileWriter writer;
	private boolean isRecording =false;
	private boolean withUnits, readyToRecord=false;
	/**
	 * record_counter numbers the lines within one file and restarts at 1. file_counter names the
	 * part and only ever grows, so part numbers continue across recordings made with the same
	 * instance.
	 */
	private int record_counter=1, unit, file_counter=1;
	private Calendar calendar_time;
	private String date, time;
	private Context context;
	private File myfile;
	private Button button, unit_btn, type_btn;
	private AnimationDrawable anim;
	private SharedPreferences preferences;
	private boolean timer;
	private int timeout;
	private CountDownTimer countdown;
	
	public Recorder(Context context, Button button, Button unit_btn, Button type_btn)
	{
	this.context=context;
	this.button=button;
	this.type_btn=type_btn;
	this.unit_btn=unit_btn;
	preferences = PreferenceManager.getDefaultSharedPreferences(context);
	// timeout is read only when the timer is on, which is also the only case in which startTimer
	// uses it.
	timer = preferences.getBoolean("timer", false);
	if(timer){
	timeout = preferences.getInt("timeout", 1);
	}
	}
	
	/**
	 * Re-reads the timer settings so a later recording uses them; if the timer is now off, an
	 * earlier timeout is kept but goes unused.
	 */
	public void reload()
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		timer = preferences.getBoolean("timer", false);
		if(timer){
		timeout = preferences.getInt("timeout", 1);
		}
	}
	
	/*
	 * base init function
	 * return value must be checked
	 */
	public boolean init()
	{
		//stop recording
		if(isRecording){
			// anim was set by the start branch of an earlier call; finishRecording then closes the
			// file and calls stop.
			button.setBackgroundResource(R.drawable.blank_btn);
			if(anim.isRunning())
				anim.stop();
			finishRecording();
			
			return false;
			
		}
		//start recording
		else{
			button.setBackgroundResource(R.drawable.rec_anim);
			anim = ((AnimationDrawable) button.getBackground());
			anim.start();
			// The unit and type buttons stay unclickable until stop or finishRecording enables
			// them, so the unit named in the file header cannot be switched during a recording.
			disableBTNs();
			isRecording=true;
			return true;
			 
		}
	}
	
	/**
	 * Dark background, grey text and no clicks; enableBTNs reverses exactly these three changes.
	 */
	public void disableBTNs(){
		unit_btn.setBackgroundResource(R.drawable.blank_dark_btn);
		unit_btn.setTextColor(Color.parseColor("#555555"));
		unit_btn.setClickable(false);
		
		type_btn.setBackgroundResource(R.drawable.blank_dark_btn);
		type_btn.setTextColor(Color.parseColor("#555555"));
		type_btn.setClickable(false);
	}
	
	public void enableBTNs(){
		unit_btn.setBackgroundResource(R.drawable.blank_btn);
		unit_btn.setTextColor(Color.parseColor("#ffffff"));
		unit_btn.setClickable(true);
		
		type_btn.setBackgroundResource(R.drawable.blank_btn);
		type_btn.setTextColor(Color.parseColor("#ffffff"));
		type_btn.setClickable(true);
	}
	
	/**
	 * Returns to idle: clearing readyToRecord makes appendData ignore further samples, and
	 * cancelling the countdown keeps it from finishing a later recording.
	 */
	public void stop()
	{
	if(countdown != null)
		countdown.cancel();
	isRecording = false;
	readyToRecord=false;
	enableBTNs();
	button.setBackgroundResource(R.drawable.blank_btn);
	}
	
	
	/*
	 * Base function to start recording to a file.
	 * return value must be checked
	 * 
	 */
	
	public boolean startRecording(int unit,boolean withUnits)
	{
		Calendar now = Calendar.getInstance();
		System.out.println("Current time => "+now.getTime());
		// The date names the day folder as day, short month name and year. It is fixed here, so
		// every part file of one recording lands in the same folder, even past midnight.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		date= df.format(now.getTime());
		this.unit=unit;
		this.withUnits=withUnits;
		record_counter=1;
		String state = Environment.getExternalStorageState();
		
		// No file is opened unless external storage reports mounted; otherwise the recorder is
		// reset and false is returned.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			createFile();

			if(timer){
			startTimer();
			// timeout is in minutes, so 90 is shown as 1 hour and 30 minutes using the localized
			// words.
			Toast t = Toast.makeText(context, context.getString(R.string.duration) + " " + Integer.toString(timeout/60) + " " + context.getString(R.string.hour) +" " + context.getString(R.string.and) + " " + String.valueOf(timeout%60) +" " + context.getString(R.string.minutes), Toast.LENGTH_LONG);

			t.show();
			}
			return true;
		}
		else{
			//no media devices found
			Toast.makeText(context, "SD card not available", Toast.LENGTH_LONG).show();
			stop();
			return false;
		}

	}

	public void createFile()
	{
		calendar_time = Calendar.getInstance(Locale.getDefault());
		int hour= calendar_time.get(Calendar.HOUR_OF_DAY);
		int minute= calendar_time.get(Calendar.MINUTE);
		int second= calendar_time.get(Calendar.SECOND);
		// Fields are not zero padded, so 9:05:07 with file_counter 2 gives "h9m5s7 Part 2.txt".
		String timestamp ="h"+String.valueOf(hour)+"m"+String.valueOf(minute)+"s"+String.valueOf(second);
		String filename = timestamp+" Part "+String.valueOf(file_counter)+".txt";
		File root;
	
		try{

			root=new File(context.getExternalFilesDir(null) + "/" + "Ultimate EMF Detector Pro"+ "/"+ date);
			root.mkdirs();
			myfile = new File(root,filename);
			myfile.createNewFile();
			// The header names the unit. Without units the raw scale is noted; otherwise unit 0, 1
			// or 2 picks microTesla, Gauss or milliGauss, and any other value writes no unit line.
			writer = new FileWriter(myfile);

			//recording without units
			if(!withUnits){
				writer.append("Unit is Amprere per meter (e-11)\n\n");
			}
				//uT
				else if (unit ==0){
				writer.append("Unit is microTesla\n\n");
				}
				//g
				else if (unit ==1){
				writer.append("Unit is Gauss\n\n");
				}
				//mg
				else if (unit ==2){
				writer.append("Unit is milliGauss\n\n");
				}
		
			writer.append("#\tValue \tX \tY \tZ \tTime\n\n");
			Toast.makeText(context,"Recording...", Toast.LENGTH_LONG).show();
			// Set only once the file and its header exist, so after a failed open appendData keeps
			// returning early.
			readyToRecord=true;
		}
		catch(IOException e) {
			e.printStackTrace();
			Toast.makeText(context,"Error creating file", Toast.LENGTH_SHORT).show();
			stop();
		}
	}

	/**
	 * Closes the current part and at once opens the next through createFile, which uses the
	 * file_counter that appendData has already incremented.
	 */
	public void saveText(){

		// flush and close the file
		try{
			writer.flush();
			writer.close();

			// changing mod of the file.
			myfile.setExecutable(true);
			myfile.setReadable(true);
			myfile.setWritable(true);
			// Tell the media scanner about the new file.
			MediaScannerConnection.scanFile(context,  new String[]{myfile.toString()},null,
					new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {

				}
			});
			Toast.makeText(context,"Saved to Android/data/com.wellelix.ultimateEMFDetectorPRO/", Toast.LENGTH_SHORT).show();
			createFile();
		}
		catch(IOException e)  {

			e.printStackTrace();
			Toast.makeText(context,"Error saving file", Toast.LENGTH_SHORT).show();
			stop();

		}


	}


	/*
	 * Appends one sample to the current file,
	 * starting a new file every 2500 records.
	 * 
	 */
	public void appendData(double value, float x, float y, float z){
		if(!readyToRecord)
			return;

		try{
			calendar_time = Calendar.getInstance(Locale.getDefault());
			// Time is hour:minute:second:millisecond without padding, for example 14:3:9:45.
			time = String.valueOf(calendar_time.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(calendar_time.get(Calendar.MINUTE))+":"+String.valueOf(calendar_time.get(Calendar.SECOND)+":"+String.valueOf(calendar_time.get(Calendar.MILLISECOND)));
			writer.append(String.valueOf(record_counter)+"\t"+String.valueOf((float)value)+"\t"+String.valueOf(x)+"\t"+String.valueOf(y)+"\t"+String.valueOf(z)+"\t"+time+"\n");
		}
		catch(IOException e) {
			e.printStackTrace();
			Toast.makeText(context,"Error appending data", Toast.LENGTH_SHORT).show();
		}
		// The counter advances even when the write failed.
		record_counter++;

		// After record 2500 the counter reaches 2501 and restarts at 1. readyToRecord stays
		// cleared if closing or reopening fails, so later samples are dropped instead of written
		// to a closed writer.
		if (record_counter > 2500){
			//another file
			record_counter=1;
			readyToRecord=false;
			file_counter++;
			saveText();
		}
	}
	
	public void finishRecording()
	{
		
		// This does nothing when no file is open, so a repeated call closes the file only once.
		if(readyToRecord==true)
		{
		// flush and close the file
		try{
			writer.flush();
			writer.close();
			myfile.setExecutable(true);
			myfile.setReadable(true);
			myfile.setWritable(true);
			// Tell the media scanner about the new file.
			MediaScannerConnection.scanFile(context,  new String[]{myfile.toString()},null,
					new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {

				}
			});
			Toast.makeText(context,"Saved to Android/data/com.wellelix.ultimateEMFDetectorPRO/", Toast.LENGTH_SHORT).show();
			stop();
		}
		catch(IOException e)  {

			e.printStackTrace();
			Toast.makeText(context,"Error saving file", Toast.LENGTH_SHORT).show();
			stop();

		}
		enableBTNs();
		}
		
	}
	
	private void startTimer(){
		
		// Minutes are converted to milliseconds, so 5 becomes 300000. stop cancels the countdown.
		countdown = new CountDownTimer(timeout*60000, 1000) {

		     public void onTick(long millisUntilFinished) {
		     }

		     public void onFinish() {
		    	 finishRecording();
		     }
		  };
		  countdown.start();

	}
	
}
