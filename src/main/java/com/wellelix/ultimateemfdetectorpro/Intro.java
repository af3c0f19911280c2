/*
 * Main menu activity. Text buttons open the detector activities or a store page, and star buttons
 * keep one favourite id (0 for none, 1 to 4) in the favorite preference. onResume loads
 * preferences and the editor, which the star listeners and onDestroy use, so it must run first. It
 * may show the promo dialog once, marks the favourite's star, and opens the favourite's activity
 * when validFav is set. onDestroy sets validFav, so the next launch goes straight to the
 * favourite. The back key shows a rate dialog while showRate32 is 1.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class Intro extends Activity {
	
	/**
	 * The activity itself, used for toasts, preferences and dialogs.
	 */
	Context context = this;
	private TextView emf, magnet, simple, bar_btn, more_btn;
	private boolean open;
	private Intent myintent;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Button fav_mag, fav_sim, fav_classic, fav_bar, about;
	/**
	 * The ids map as follows: 1 is magnet/fav_mag, 2 is simple/fav_sim, 3 is emf/fav_classic, 4 is
	 * bar_btn/fav_bar.
	 */
	private int favorite = 0;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.intro);
		
		emf = (TextView) findViewById(R.id.emf_classic);
		magnet = (TextView) findViewById(R.id.magnetometer);
		simple = (TextView) findViewById(R.id.simple);
		bar_btn = (TextView) findViewById(R.id.bar_btn);
		more_btn = (TextView) findViewById(R.id.more_btn);
		
		fav_mag = (Button) findViewById(R.id.fav_mag);
		fav_sim = (Button) findViewById(R.id.fav_sim);
		fav_classic = (Button) findViewById(R.id.fav_classic);
		fav_bar = (Button) findViewById(R.id.fav_bar);
		about = (Button) findViewById(R.id.about);
		
		emf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(myintent);
			}
		});
		
		magnet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), Magnetometer.class);
				startActivity(myintent);
			}
		});	
		
		simple.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), Magnetometer_Simple.class);
				startActivity(myintent);
			}
		});
		
		bar_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), Magnetometer_Bar.class);
				startActivity(myintent);
			}
		});
		
		more_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				 // Unlike dialogRate, nothing catches a failure to find an app for this URL.
				 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")); 
				 startActivity(i);
			}
		});
		
		// Each star toggles. If the stored favourite is this star's id it becomes 0; otherwise it
		// becomes this id. For example, with 3 stored, tapping fav_mag turns the classic star off,
		// turns the mag star on and saves 1, and tapping it again saves 0 with no star on.
		fav_mag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				favorite = preferences.getInt("favorite", 0);
				
				if(favorite == 1) {
					
					favorite = 0;
					
				} else {
					
					favorite = 1;
					Toast.makeText(context, "Set as favorite", Toast.LENGTH_SHORT).show();
				}
				
				doFavs();
			}
		});
		
		fav_sim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				favorite = preferences.getInt("favorite", 0);
				
				if(favorite == 2) {
					
					favorite = 0;
					
				} else {
					
					favorite = 2;
					Toast.makeText(context, "Set as favorite", Toast.LENGTH_SHORT).show();
				}
				
				doFavs();
			}
		});
		
		fav_classic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				favorite = preferences.getInt("favorite", 0);
				
				if(favorite == 3) {
					
					favorite = 0;
					
				} else {
					
					favorite = 3;
					Toast.makeText(context, "Set as favorite", Toast.LENGTH_SHORT).show();
				}
				
				doFavs();
			}
		});
		
		fav_bar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				favorite = preferences.getInt("favorite", 0);
				
				if(favorite == 4) {
					
					favorite = 0;
					
				} else {
					
					favorite = 4;
					Toast.makeText(context, "Set as favorite", Toast.LENGTH_SHORT).show();
				}
				
				doFavs();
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
		
	}
	
	/**
	 * Reads the old id from preferences and the new one from the field, so it must run before the
	 * field is saved. It turns the old star off first, so when the two ids are equal the star ends
	 * up off.
	 */
	private void doFavs() {
		
		int oldFavId = preferences.getInt("favorite", 0);
		
		if(oldFavId == 1) {
			fav_mag.setBackgroundResource(R.drawable.star_off);
		} else if(oldFavId == 2) {
			fav_sim.setBackgroundResource(R.drawable.star_off);
		} else if(oldFavId == 3) {
			fav_classic.setBackgroundResource(R.drawable.star_off);
		} else if(oldFavId == 4) {
			fav_bar.setBackgroundResource(R.drawable.star_off);
		}
		
		
		
		if(favorite == 1) {
			fav_mag.setBackgroundResource(R.drawable.star_on);
		} else if(favorite == 2) {
			fav_sim.setBackgroundResource(R.drawable.star_on);
		} else if(favorite == 3) {
			fav_classic.setBackgroundResource(R.drawable.star_on);
		} else if(favorite == 4) {
			fav_bar.setBackgroundResource(R.drawable.star_on);
		}
		
	
		editor.putInt("favorite", favorite);
		// commit() writes synchronously, so the next tap reads the value just saved.
		editor.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The default of 1 means the rate dialog is offered until a button stores 0. Returning
			// true consumes the key, so the activity stays open.
			int rateCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("showRate32", 1);
			if (rateCount == 1) {
				dialogRate();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void dialogRate() {
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle(R.string.rate);
		build.setMessage(R.string.rateus);
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = prefs.edit();
				// Storing 0 stops back presses from being intercepted, so the next back press
				// exits normally.
				edit.putInt("showRate32", 0);
				edit.commit();
				Uri mUri = Uri.parse("market://details?id=com.wellelix.ultimateemfdetectorpro");
				Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				try {
					context.startActivity(mIntent);
				} catch (ActivityNotFoundException e) {
					
					 // This is the fallback when no app handles the market: scheme; it opens the
					 // same store listing over https.
					 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wellelix.ultimateemfdetectorpro")); 
					 startActivity(i);
						
					
				}
				dialog.cancel();
			}
		});
		build.setNeutralButton(R.string.dont,
				new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(context);
						SharedPreferences.Editor edit = prefs.edit();
						edit.putInt("showRate32", 0);
						edit.commit();
						finish();
					}
				});
		// Not now leaves showRate32 at 1, so the dialog comes back on the next launch's back
		// press.
		build.setNegativeButton(R.string.notnow,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alert = build.create();
		alert.show();
	}
	
	
	 @Override
		public void onResume() {
		 	
		 	// Get shared preferences
		    preferences = PreferenceManager.getDefaultSharedPreferences(context);
		    editor = preferences.edit();
		    
		    // Get favorite
		    favorite = preferences.getInt("favorite", 0);
		    
		    // Check if need to show promotion dialog
		    if(preferences.getBoolean("promo_check", false) == false) {
		    	
		    	// Select from random number
		    	Random random = new Random();
		    	int n = random.nextInt(100);
		    	// n falls in 1 to 100, and n > 20 holds for 80 of those values, so the promo shows
		    	// about 80% of the time; for example, n = 21 shows it and n = 20 does not.
		    	n++;
		    	
		    	// Automatic no...set to true
		    	editor.putBoolean("promo_check", true).apply();
		    	
		    	// Randomly select if should open
		    	if(n > 20) {
		    		Dialog_Rate_Promo rate_promo = new Dialog_Rate_Promo();
					Dialog promo_dialog = new Dialog(Intro.this);
					rate_promo.showDialog(Intro.this, promo_dialog);
		    	}
		    	
		    }
		    
		    // Update favorites
		    if(favorite == 1) {
				fav_mag.setBackgroundResource(R.drawable.star_on);
			} else if(favorite == 2) {
				fav_sim.setBackgroundResource(R.drawable.star_on);
			} else if(favorite == 3) {
				fav_classic.setBackgroundResource(R.drawable.star_on);
			} else if(favorite == 4) {
				fav_bar.setBackgroundResource(R.drawable.star_on);
			}
		    
		    // If valid fav and opened from launcher, then open fav activity
		    if(preferences.getBoolean("validFav", false)) {
		
		    	// Clearing the flag before performClick makes the auto-open happen once per
		    	// onDestroy; the click runs the matching listener above, and favourite 0 opens
		    	// nothing.
		    	editor.putBoolean("validFav", false);
		    	editor.apply();
		    	
		    	if(favorite == 1) {
		    		magnet.performClick();
		    	}else if(favorite == 2) {
		    		simple.performClick();
		    	} else if(favorite == 3) {
		    		emf.performClick();
		    	} else if(favorite == 4) {
		    		bar_btn.performClick();
		    	}
		    	
		   }
			
		    super.onResume();
		 }
	
	 @Override
		public void onDestroy() {
		 
		 	// The editor comes from onResume. commit() stores the flag synchronously while the
		 	// activity is being destroyed.
		 	editor.putBoolean("validFav", true);
		 	editor.commit();
		 	 
		 	super.onDestroy();
		 }

	
}
