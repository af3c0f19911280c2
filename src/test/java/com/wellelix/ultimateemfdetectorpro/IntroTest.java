/*
 * Robolectric tests of the launcher screen, Intro, and the dialogs it raises. Phone.launch starts
 * the launch activity. Most tests set promo_check first so the promo roll is skipped, then tap
 * Intro's entries and favourite stars, step through the two-part rate promo from
 * Dialog_Rate_Promo, and press back for the rate dialog. They check the next started intent, the
 * dialogs shown and the preferences favorite, show_promo and showRate32.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

  @Before
  public void setUp() {
    Phone.setUp();
  }

  private static Activity launchRolled() throws Exception {
    // the promo has been rolled already
    Phone.prefs().edit().putBoolean("promo_check", true).commit();
    // Phone.launch returns the controller, and get gives the running activity.
    return Phone.launch().get();
  }

  @Test
  public void launcherOpensIntroWhoseEntriesOpenTheirScreens() throws Exception {
    Activity intro = launchRolled();
    assertTrue(intro instanceof Intro);

    Phone.click(intro, R.id.emf_classic);
    assertEquals(MainActivity.class, Phone.next(intro));
    Phone.click(intro, R.id.magnetometer);
    assertEquals(Magnetometer.class, Phone.next(intro));
    Phone.click(intro, R.id.simple);
    assertEquals(Magnetometer_Simple.class, Phone.next(intro));
    Phone.click(intro, R.id.bar_btn);
    assertEquals(Magnetometer_Bar.class, Phone.next(intro));
    Phone.click(intro, R.id.about);
    assertEquals(About.class, Phone.next(intro));
    // more_btn opens the developer's store page with ACTION_VIEW instead of one of the app's
    // screens.
    Phone.click(intro, R.id.more_btn);
    Intent store = shadowOf(intro).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertTrue(store.getDataString().contains("store/apps/developer"));
  }

  @Test
  public void starMarksTheFavouriteWhichOpensOnceAfterIntroIsCreatedAgain() throws Exception {
    ActivityController<? extends Activity> first = Phone.launch();
    Activity intro = first.get();
    // Stars store the chosen screen in favorite: 1 for the magnetometer, 2 for the simple meter,
    // and 0 for none. Tapping the lit star again clears it, and lighting another star turns the
    // previous one off.
    Phone.click(intro, R.id.fav_mag);
    assertEquals(1, Phone.prefs().getInt("favorite", 0));
    assertEquals(R.drawable.star_on, Phone.background(intro.findViewById(R.id.fav_mag)));
    Phone.click(intro, R.id.fav_mag);
    assertEquals(0, Phone.prefs().getInt("favorite", -1));
    assertEquals(R.drawable.star_off, Phone.background(intro.findViewById(R.id.fav_mag)));
    Phone.click(intro, R.id.fav_mag);
    Phone.click(intro, R.id.fav_sim);
    assertEquals(2, Phone.prefs().getInt("favorite", 0));
    assertEquals(R.drawable.star_off, Phone.background(intro.findViewById(R.id.fav_mag)));
    assertEquals(R.drawable.star_on, Phone.background(intro.findViewById(R.id.fav_sim)));
    // Choosing a favourite opens nothing straight away.
    assertNull(Phone.next(intro));
    first.pause().stop().destroy();

    // A newly created Intro opens the favourite once and shows its star lit; a pause and resume do
    // not open it again.
    ActivityController<? extends Activity> second = Phone.launch();
    assertEquals(Magnetometer_Simple.class, Phone.next(second.get()));
    assertEquals(R.drawable.star_on, Phone.background(second.get().findViewById(R.id.fav_sim)));
    second.pause().resume();
    assertNull(Phone.next(second.get()));
  }

  @Test
  public void promoIsRolledOnlyOnTheFirstResume() throws Exception {
    // Without promo_check the first launch rolls the promo and stores promo_check true. The roll
    // shows at most one dialog, and a pause and resume add none.
    ActivityController<? extends Activity> intro = Phone.launch();
    assertTrue(Phone.prefs().getBoolean("promo_check", false));
    int shown = ShadowDialog.getShownDialogs().size();
    assertTrue(shown <= 1);
    intro.pause().resume();
    assertEquals(shown, ShadowDialog.getShownDialogs().size());
  }

  private static Dialog promo(Activity intro) {
    // showDialog is handed a new Dialog, and the test takes whichever dialog was shown last.
    new Dialog_Rate_Promo().showDialog(intro, new Dialog(intro));
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void promoRateLeadsToTheEmailStepAndLaterOrCancelStopIt() throws Exception {
    Activity intro = launchRolled();
    Dialog first = promo(intro);
    first.findViewById(R.id.rate_btn).performClick();
    assertFalse(first.isShowing());
    Dialog second = ShadowDialog.getLatestDialog();
    assertTrue(second.isShowing());
    // Rate closes the first step and opens a second one. show_promo is read with a default of
    // true, so an unwritten key also passes here.
    assertTrue(Phone.prefs().getBoolean("show_promo", true));

    second.findViewById(R.id.email_btn).performClick();
    Intent mail = shadowOf(intro).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto", mail.getData().getScheme());
    // Email opens an ACTION_SENDTO mailto, stores show_promo false and closes the step.
    assertFalse(Phone.prefs().getBoolean("show_promo", true));
    assertFalse(second.isShowing());

    // Preferences are cleared before each case; because the default is true, reading false proves
    // that later or cancel wrote it.
    Phone.prefs().edit().clear().commit();
    Dialog later = promo(intro);
    later.findViewById(R.id.later_btn).performClick();
    assertFalse(Phone.prefs().getBoolean("show_promo", true));

    Phone.prefs().edit().clear().commit();
    promo(intro).findViewById(R.id.rate_btn).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
    assertFalse(Phone.prefs().getBoolean("show_promo", true));
  }

  @Test
  public void promoEmailWithNoMailAppToasts() throws Exception {
    Activity intro = launchRolled();
    // checkActivities(true) makes startActivity fail when nothing resolves the intent, so no mail
    // app is found. The emf_promo_5 toast appears, and show_promo is still set to false.
    shadowOf(intro.getApplication()).checkActivities(true);
    promo(intro).findViewById(R.id.rate_btn).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.email_btn).performClick();
    assertEquals(intro.getString(R.string.emf_promo_5), ShadowToast.getTextOfLatestToast());
    assertFalse(Phone.prefs().getBoolean("show_promo", true));
  }

  private static AlertDialog back(Activity intro) {
    // onKeyDown must report the back key handled and leave an alert titled with the rate string.
    assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(intro.getString(R.string.rate), shadowOf(dialog).getTitle().toString());
    return dialog;
  }

  @Test
  public void backKeyAsksForARatingWhileShowRate32IsOne() throws Exception {
    Activity intro = launchRolled();
    // OK sets showRate32 to 0, opens the app's market details page and keeps Intro open. With the
    // flag at 0, the next back press shows no dialog.
    back(intro).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Phone.idle(0);
    assertEquals(0, Phone.prefs().getInt("showRate32", 1));
    Intent store = shadowOf(intro).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.wellelix.ultimateemfdetectorpro", store.getDataString());
    assertFalse(intro.isFinishing());

    ShadowAlertDialog.reset();
    intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void rateDialogDontStopsAskingAndNotNowOnlyLeaves() throws Exception {
    Activity intro = launchRolled();
    // The negative button only leaves, so showRate32 stays at 1 and the next launch asks again;
    // the neutral button leaves and sets it to 0.
    back(intro).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Phone.idle(0);
    assertTrue(intro.isFinishing());
    assertEquals(1, Phone.prefs().getInt("showRate32", 1));

    Activity again = Phone.launch().get();
    back(again).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    Phone.idle(0);
    assertTrue(again.isFinishing());
    assertEquals(0, Phone.prefs().getInt("showRate32", 1));
  }

  @Test
  public void rateOkWithNoStoreAppOpensTheWebStorePage() throws Exception {
    Activity intro = launchRolled();
    // With activity checks on and only a browser registered for the https store page, the market
    // intent fails to resolve and OK falls back to the web address; showRate32 still becomes 0.
    shadowOf(intro.getApplication()).checkActivities(true);
    String web = "https://play.google.com/store/apps/details?id=com.wellelix.ultimateemfdetectorpro";
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(intro.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    back(intro).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Phone.idle(0);
    assertEquals(web, shadowOf(intro).getNextStartedActivity().getDataString());
    assertEquals(0, Phone.prefs().getInt("showRate32", 1));
  }
}
