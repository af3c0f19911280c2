/*
 * Second step of the promotion. The email button tries to open a mail app addressed to support,
 * with the subject and body already filled in. The cancel button only closes. Both buttons store
 * show_promo as false before they dismiss, and the email button does so whether or not a mail app
 * was found. The context field is the activity's application context, and the listeners use it for
 * preferences and toasts.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Dialog_Rate_Promo2 {
	
	private Button email_btn, cancel_btn;
	private Context context;

	public void showDialog(final Activity activity, final Dialog dialog) {
		
		dialog.setContentView(R.layout.dialog_rate_promo_2);
			 
			try {
					
						// Set border
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
					
			} catch (NullPointerException e) {
				
			}
					      
								 
				dialog.show();
					
				email_btn = (Button) dialog.findViewById(R.id.email_btn);
				cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
					    
							
				context = activity.getApplicationContext();
				
				// Email button on click
				email_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = preferences.edit();
						
						try {
							
							// The subject appears both in the mailto query and as EXTRA_SUBJECT,
							// so either source can fill it in.
							String uriText = 
								    "mailto:support@apps.example" +
								    "?subject=Promotion for Ultimate Ghost Detector";
									Uri uri = Uri.parse(uriText);
									Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
									
									sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Promotion for Ultimate Ghost Detector") ;
									sendIntent.putExtra(Intent.EXTRA_TEXT, "I want to get the Ultimate Ghost Detector for free");
									// This throws an ActivityNotFoundException when no app handles
									// ACTION_SENDTO with a mailto URI, and the catch below handles
									// it.
									activity.startActivity(sendIntent);
								
						
						} catch(Exception e) {
							
							// Three identical long toasts are queued one after another, so the
							// message stays on screen about three times as long.
							Toast.makeText(context, context.getString(R.string.emf_promo_5), Toast.LENGTH_LONG).show();
							Toast.makeText(context, context.getString(R.string.emf_promo_5), Toast.LENGTH_LONG).show();
							Toast.makeText(context, context.getString(R.string.emf_promo_5), Toast.LENGTH_LONG).show();
							
						}
						
						
						
						// This runs after the try/catch, so the flag is stored even when the mail
						// app could not be started.
						editor.putBoolean("show_promo", false);
						editor.apply();

						
						dialog.dismiss();
					}
				});
				
				// Cancel button on click
				cancel_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
	
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = preferences.edit();
						
						editor.putBoolean("show_promo", false);
						editor.apply();
						
						dialog.dismiss();
					}
				});
		
	}

}
