/*
 * Shows the first step of a promotion inside a Dialog supplied by the caller. The rate button
 * closes this dialog and opens the second step, Dialog_Rate_Promo2, in a new Dialog on the same
 * activity. The later button stores show_promo as false and closes. The context field is set
 * before either listener can run, and only the later listener reads it.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

public class Dialog_Rate_Promo {
	
	private Button rate_btn, later_btn;
	private Context context;

	public void showDialog(final Activity activity, final Dialog dialog) {
		
		dialog.setContentView(R.layout.dialog_rate_promo);
			 
			// getWindow() can return null, and the NullPointerException is caught so the dialog
			// still shows, without the custom background.
			try {
					
						// Set border
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
					
			} catch (NullPointerException e) {
				
			}
					      
								 
				dialog.show();
					
				// These lookups work because setContentView was already called on this dialog.
				rate_btn = (Button) dialog.findViewById(R.id.rate_btn);
				later_btn = (Button) dialog.findViewById(R.id.later_btn);
					    
							
				context = activity.getApplicationContext();
				
				// Rate button on click
				rate_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						dialog.dismiss();
						
						Dialog_Rate_Promo2 promo = new Dialog_Rate_Promo2();
						
						Dialog promo_dialog = new Dialog(activity);
						
						promo.showDialog(activity, promo_dialog);
					}
				});
				
				// Later button on click
				later_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
	
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = preferences.edit();
						
						// apply() writes in the background, so the dismiss below does not wait for
						// the write.
						editor.putBoolean("show_promo", false);
						editor.apply();

						dialog.dismiss();
					}
				});
		
	}
	
}
