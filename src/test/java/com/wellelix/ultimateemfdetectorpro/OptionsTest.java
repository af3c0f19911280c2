/*
 * Exercises the Options screen for the classic meter: unit, beep, range and recording timer.
 * Choices are stored under unit2, on2, progress2, timer_cl and timeout_cl, but only when save is
 * tapped or the back-key dialog is confirmed. Restore puts the controls back to uTesla, On and 150
 * without storing anything, and a save afterwards stores those values. One test then builds
 * MainActivity to check that it reads the saved unit.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

  private Options options;

  @Before
  public void setUp() {
    Phone.setUp();
    options = Phone.start(Options.class);
  }

  private String text(int id) {
    return ((TextView) options.findViewById(id)).getText().toString();
  }

  /** Gauss, beep off, range 250, timer on at 0 h set through the pickers. */
  private void choose() {
    Phone.click(options, R.id.unitbtn);
    assertEquals("Gauss", text(R.id.unitbtn));
    Phone.click(options, R.id.onbtn);
    assertEquals("Off", text(R.id.onbtn));
    ((SeekBar) options.findViewById(R.id.rangebar)).setProgress(150);
    assertEquals("250", text(R.id.rangetxt));
    Phone.click(options, R.id.rec_radio1);
    assertTrue(options.findViewById(R.id.timer_hours).isEnabled());
    // Ends at 0 h 0 min, which save stores as timeout_cl = 1.
    Phone.pickZeroHours(options);
  }

  @Test
  public void saveStoresTheChoicesAndTheClassicMeterUsesThem() {
    choose();
    Phone.click(options, R.id.savebtn);
    assertTrue(options.isFinishing());
    assertEquals(1, Phone.prefs().getInt("unit2", 0));
    assertFalse(Phone.prefs().getBoolean("on2", true));
    assertEquals(250, Phone.prefs().getInt("progress2", 0));
    assertTrue(Phone.prefs().getBoolean("timer_cl", false));
    assertEquals(1, Phone.prefs().getInt("timeout_cl", 0));

    // A separate activity built on the same preferences, proving the saved unit reaches the meter.
    ActivityController<MainActivity> meter = Robolectric.buildActivity(MainActivity.class).setup();
    assertEquals(options.getString(R.string.unit2), ((TextView) meter.get().findViewById(R.id.unit)).getText().toString());
    // The main switch must be on before a reading shows; 50 µT in Gauss reads 0.5.
    Phone.click(meter.get(), R.id.MainSwitch);
    Phone.read(30, 40, 0);
    assertEquals("0.5", ((TextView) meter.get().findViewById(R.id.fieldS)).getText().toString());
  }

  @Test
  public void restoreResetsUnitRangeAndBeepAndCancelStoresNothing() {
    choose();
    Phone.click(options, R.id.restorebtn);
    assertEquals("uTesla", text(R.id.unitbtn));
    assertEquals("On", text(R.id.onbtn));
    // Restore resets only the controls and shows a toast; cancel right after leaves unit2 and
    // progress2 unstored.
    assertEquals("150", text(R.id.rangetxt));
    assertEquals(options.getString(R.string.restored), ShadowToast.getTextOfLatestToast());
    Phone.click(options, R.id.cancelbtn);
    assertTrue(options.isFinishing());
    assertFalse(Phone.prefs().contains("unit2"));
    assertFalse(Phone.prefs().contains("progress2"));

    // A fresh screen, since cancel finished the previous one.
    options = Phone.start(Options.class);
    choose();
    Phone.click(options, R.id.restorebtn);
    Phone.click(options, R.id.savebtn);
    assertEquals(0, Phone.prefs().getInt("unit2", -1));
    assertEquals(150, Phone.prefs().getInt("progress2", 0));
    assertTrue(Phone.prefs().getBoolean("on2", false));
    // Saving also stores showExit2 = 1.
    assertEquals(1, Phone.prefs().getInt("showExit2", 0));
  }

  @Test
  public void backKeyAsksToSave() {
    choose();
    // Back arrives as a down and an up event through dispatchKeyEvent; the screen stays open and
    // asks to save.
    options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertFalse(options.isFinishing());
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(options.getString(R.string.save), shadowOf(ask).getTitle().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Phone.idle(0);
    assertEquals(250, Phone.prefs().getInt("progress2", 0));
    assertEquals(1, Phone.prefs().getInt("unit2", 0));
    assertTrue(options.isFinishing());
  }

  @Test
  public void openingAtZeroHoursKeepsTheMinutesAtOneOrMore() {
    assertEquals(1, ((NumberPicker) options.findViewById(R.id.timer_minutes)).getMinValue());
  }

  @Test
  public void storedValuesAreShownAgain() {
    // timeout_cl 75 reopens as 1 hour and 15 minutes on the pickers.
    Phone.prefs().edit().putInt("progress2", 400).putInt("unit2", 1).putBoolean("timer_cl", true)
        .putInt("timeout_cl", 75).commit();
    options = Phone.start(Options.class);
    assertEquals("400", text(R.id.rangetxt));
    assertEquals(300, ((SeekBar) options.findViewById(R.id.rangebar)).getProgress());
    assertEquals("Gauss", ((Button) options.findViewById(R.id.unitbtn)).getText().toString());
    assertEquals(1, ((NumberPicker) options.findViewById(R.id.timer_hours)).getValue());
    assertEquals(15, ((NumberPicker) options.findViewById(R.id.timer_minutes)).getValue());
  }
}
