/*
 * Shows a menu screen that closes when its background is tapped and has three buttons: one shows a
 * help dialog, and two close the menu and open the About or Options screen. Each button that
 * leaves the screen calls finish() before startActivity, so the menu closes as the next screen
 * opens. The help dialog's OK button also closes the menu.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Menu extends Activity {

	final Context context = this;
	private RelativeLayout layout;
	private Button help, about, options;
	private Intent myintent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_xml);

		help = (Button) findViewById(R.id.menu_help);
		about = (Button) findViewById(R.id.menu_about);
		options = (Button) findViewById(R.id.menu_options);
		layout = (RelativeLayout) findViewById(R.id.menu_xml);

		// A tap on the root layout, rather than on one of the buttons, dismisses the menu.
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();

			}

		});

		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHelp();

			}
		});

		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// A new Intent is built on each click and replaces the field's earlier one.
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), About.class);
				startActivity(myintent);

			}
		});

		options.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				myintent = new Intent();
				myintent.setClass(getApplicationContext(), Options.class);
				startActivity(myintent);
			}
		});
	}

	public void showHelp() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle(R.string.helpbtn);

		alert.setMessage(R.string.helptxt);

		// OK dismisses the dialog and then finishes the activity, so reading help also closes the
		// menu.
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				finish();

			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

}
