/*
 * Robolectric tests of the help and info screens: Help2's question list, the Menu's four buttons
 * and the About buttons. Each screen is started with Phone.start and tapped with Phone.click.
 * Results are read from the list adapter, the latest alert dialog, the next started intent or
 * whether the screen is finishing.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

  @Before
  public void setUp() {
    Phone.setUp();
  }

  @Test
  public void help2ListsEveryQuestionWithItsAnswer() {
    Help2 help = Phone.start(Help2.class);
    ListView list = help.findViewById(R.id.help_list);
    // This is android.widget.ListAdapter, imported under the same simple name as the app's class,
    // so the list is read only through the platform interface.
    ListAdapter adapter = list.getAdapter();
    String[] questions = help.getResources().getStringArray(R.array.questions);
    String[] answers = help.getResources().getStringArray(R.array.answers);
    // Fourteen rows are expected, and row i must pair questions[i] with answers[i].
    assertEquals(14, adapter.getCount());
    for (int i = 0; i < 14; i++) {
      // With a null convertView, each call inflates a fresh row.
      View row = adapter.getView(i, null, list);
      assertEquals(questions[i], ((TextView) row.findViewById(R.id.question)).getText().toString());
      assertEquals(answers[i], ((TextView) row.findViewById(R.id.answer)).getText().toString());
    }
  }

  @Test
  public void menuShowsHelpAndOpensAboutAndOptions() {
    Menu menu = Phone.start(Menu.class);
    Phone.click(menu, R.id.menu_help);
    AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(menu.getString(R.string.helptxt), shadowOf(help).getMessage().toString());
    // Confirming the help dialog finishes the Menu; Phone.idle(0) comes before the check.
    help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Phone.idle(0);
    assertTrue(menu.isFinishing());

    menu = Phone.start(Menu.class);
    Phone.click(menu, R.id.menu_about);
    assertEquals(About.class, Phone.next(menu));
    // About finishes the Menu too; for Options, only the started class is checked.
    assertTrue(menu.isFinishing());

    menu = Phone.start(Menu.class);
    Phone.click(menu, R.id.menu_options);
    assertEquals(Options.class, Phone.next(menu));

    menu = Phone.start(Menu.class);
    Phone.click(menu, R.id.menu_xml);
    // menu_xml only has to finish the Menu.
    assertTrue(menu.isFinishing());
  }

  @Test
  public void aboutMailsSharesAndShowsPrivacy() {
    About about = Phone.start(About.class);
    Phone.click(about, R.id.Bug);
    Intent mail = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertTrue(mail.getDataString().startsWith("mailto:support@apps.example"));
    Phone.click(about, R.id.Contact);
    assertEquals(Intent.ACTION_SENDTO, shadowOf(about).getNextStartedActivity().getAction());
    Phone.click(about, R.id.GP);
    assertTrue(shadowOf(about).getNextStartedActivity().getDataString().contains("store/apps/developer"));
    Phone.click(about, R.id.Rec);
    // Rec starts a chooser, so the share intent is read from the chooser's EXTRA_INTENT.
    Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.wellelix.ultimateemfdetectorpro"));

    // The privacy text starts hidden and appears after the Privacy tap.
    assertFalse(Phone.shown(about, R.id.textview_privacy));
    Phone.click(about, R.id.Privacy);
    assertTrue(Phone.shown(about, R.id.textview_privacy));
  }
}
