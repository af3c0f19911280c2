/*
 * Builds the about screen from layout about and wires five buttons to actions outside the app. Bug
 * and Contact both go through sendMail and differ only in subject. GP opens the developer's store
 * page with ACTION_VIEW, Rec offers the app's store link to a share chooser, and Privacy reveals a
 * text view.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * About screen: mail to support (bug report or contact), the developer's store page, sharing the
 * app's store page and the privacy note.
 */
public class About extends Activity {

	private Button bug, contact, gp, rec, privacy;
	/**
	 * Nothing here hides privacy_txt again once it is shown; a second Privacy tap changes nothing.
	 */
	private TextView privacy_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		bug = (Button) findViewById(R.id.Bug);
		contact = (Button) findViewById(R.id.Contact);
		gp = (Button) findViewById(R.id.GP);
		rec = (Button) findViewById(R.id.Rec);
		privacy = (Button) findViewById(R.id.Privacy);
		privacy_txt = (TextView) findViewById(R.id.textview_privacy);

		bug.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMail("Bug report");
			}
		});

		contact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMail("Contact");
			}
		});

		gp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
			}
		});

		rec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.wellelix.ultimateemfdetectorpro");
				// The chooser is titled with the Rec button's own label, and the share intent
				// travels inside it as EXTRA_INTENT.
				startActivity(Intent.createChooser(share, rec.getText()));
			}
		});

		privacy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				privacy_txt.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Uri.encode turns the space in "Bug report" into %20 so the subject survives in the mailto
	 * query; ACTION_SENDTO with a mailto URI limits the choice to mail apps.
	 */
	private void sendMail(String subject) {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@apps.example?subject=" + Uri.encode(subject))));
	}
}
