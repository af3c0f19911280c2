/*
 * Records samples to tab-separated part files for a single ImageView record button, with no other
 * buttons to lock and no unit-free mode. Its timer settings come from "timer_cl" and "timeout_cl",
 * the keys Options saves, so a timer chosen there ends a recording after that many minutes via
 * finishRecording. init toggles the button animation and startRecording opens the first file.
 * appendData writes one line per sample and rolls over every 2500 records through saveText. Both
 * finishing and every failure end in stop.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Recorder_Classic {


	private FileWriter writer;
	/**
	 * isRecording tracks the button toggle made by init; readyToRecord is true only while a file
	 * is open, and appendData and finishRecording check only this flag.
	 */
	private boolean isRecording =false;
	private boolean readyToRecord=false;
	/**
	 * record_counter restarts at 1 for each file, while file_counter only grows, so part numbers
	 * keep rising across recordings made with one instance.
	 */
	private int record_counter=1, unit, file_counter=1;
	private Calendar calendar_time;
	private String date, time;
	private Context context;
	private File myfile;
	private ImageView button;
	private AnimationDrawable anim;
	private SharedPreferences preferences;
	private boolean timer;
	private int timeout;
	private CountDownTimer countdown;
	
	public Recorder_Classic(Context context, ImageView button)
	{
	this.context=context;
	this.button=button;
	preferences = PreferenceManager.getDefaultSharedPreferences(context);
	// timeout is read only when the timer is on, the only case in which startTimer uses it.
	timer = preferences.getBoolean("timer_cl", false);
	if(timer){
	timeout = preferences.getInt("timeout_cl", 1);
	}

	}

	
	/*
	 * 
	 * reload the timer settings.
	 * 
	 */
	public void reload()
	{
		// Picks up values saved by Options, so the next recording uses the new timer; an old
		// timeout is kept but unused when the timer is off.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		timer = preferences.getBoolean("timer_cl", false);
		if(timer){
		timeout = preferences.getInt("timeout_cl", 1);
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
			// anim was set by the start branch of an earlier call; finishRecording closes the file
			// and then calls stop.
			button.setBackgroundResource(R.drawable.rec_off_xml);
			if(anim.isRunning())
				anim.stop();
			finishRecording();

			return false;

		}
		//start recording
		else{
			button.setBackgroundResource(R.drawable.rec_btn_anim);
			anim = ((AnimationDrawable) button.getBackground());
			anim.start();
				isRecording=true;
			return true;

		}
	}
	
	/**
	 * This stop also stops the animation, so anim must already have been set by init, because it
	 * is read without a check.
	 */
	public void stop()
	{
		if(countdown != null)
			countdown.cancel();
		isRecording = false;
		readyToRecord=false;
		
			button.setBackgroundResource(R.drawable.rec_off_xml);
			if(anim.isRunning())
				anim.stop();
	}
	
	
	/*
	 * Base function to start recording to a file.
	 * return value must be checked
	 * 
	 */
	
	public boolean startRecording(int unit)
	{
		Calendar now = Calendar.getInstance();
		System.out.println("Current time => "+now.getTime());
		// The day folder name is fixed when recording starts, so all part files of one recording
		// share it, even past midnight.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		date= df.format(now.getTime());
		this.unit=unit;

		record_counter=1;
		String state = Environment.getExternalStorageState();

		// A file is opened only when external storage reports mounted; otherwise the recorder is
		// reset and false is returned.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			createFile();

			if(timer){
				startTimer();
				// timeout is in minutes: the Options maximum of 779 is shown as 12 hours and 59
				// minutes.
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
		// Fields are not zero padded, so 23:59:00 with file_counter 1 gives "h23m59s0 Part 1.txt".
		String timestamp ="h"+String.valueOf(hour)+"m"+String.valueOf(minute)+"s"+String.valueOf(second);
		String filename = timestamp+" Part "+String.valueOf(file_counter)+".txt";
		File root;

		try{

			root=new File(context.getExternalFilesDir(null) + "/" + "Ultimate EMF Detector Pro "+ "/"+ date);
			root.mkdirs();
			myfile = new File(root,filename);
			myfile.createNewFile();
			writer = new FileWriter(myfile);

			
				//uT
				if (unit ==0){
					// Only units 0 and 1 get a header line; any other value goes straight to the
					// column header.
					writer.append("Unit is microTesla\n\n");
				}
				//g
				else if (unit ==1){
					writer.append("Unit is Gauss\n\n");
				}


			writer.append("#\tValue \tX \tY \tZ \tTime\n\n");
			Toast.makeText(context,"Recording...", Toast.LENGTH_LONG).show();
			// Set only after the file and header exist, so after a failed open appendData keeps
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
	 * Closes the finished part and opens the next through createFile, which uses the file_counter
	 * that appendData has already raised.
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
			// Time is hour:minute:second:millisecond without padding, for example 8:0:5:7.
			time = String.valueOf(calendar_time.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(calendar_time.get(Calendar.MINUTE))+":"+String.valueOf(calendar_time.get(Calendar.SECOND)+":"+String.valueOf(calendar_time.get(Calendar.MILLISECOND)));
			writer.append(String.valueOf(record_counter)+"\t"+String.valueOf((float)value)+"\t"+String.valueOf(x)+"\t"+String.valueOf(y)+"\t"+String.valueOf(z)+"\t"+time+"\n");
		}
		catch(IOException e) {
			e.printStackTrace();
			Toast.makeText(context,"Error appending data", Toast.LENGTH_SHORT).show();
		}
		record_counter++;

		// After record 2500 the counter restarts at 1 and readyToRecord is cleared. If saveText
		// fails, the flag stays cleared and later samples are dropped.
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

		// This does nothing when no file is open, so a repeated call closes nothing twice.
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

		}

	}

	/**
	 * With the Options maximum of 779 minutes, the duration is 46740000 ms, well inside int range.
	 */
	private void startTimer(){
		
		// Minutes are converted to milliseconds, so 2 becomes 120000. onFinish ends the file
		// through finishRecording. stop cancels the countdown.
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
