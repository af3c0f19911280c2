/*
 * Exercises the Options2 screen. choose sets sound, sensitivity, background and a zero-hour timer
 * through clicks, the seek bar and the pickers; the tests then check what the ok button, the
 * cancel button and the back-key dialog write to preferences. Nothing is stored before ok or the
 * dialog's positive button, and zero timer time is kept at one minute.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Options2Test {

  private Options2 options;

  @Before
  public void setUp() {
    Phone.setUp();
    // Built fresh for each test through the same intent the app would use.
    options = Phone.start(Options2.class);
  }

  /** Sound on, sensitivity 50, third background, timer 0 h 0 min set through the pickers. */
  private void choose() {
    Phone.click(options, R.id.sound_radio1);
    SeekBar seek = options.findViewById(R.id.seekBar);
    assertTrue(seek.isEnabled());
    seek.setProgress(50);
    assertEquals("50", ((TextView) options.findViewById(R.id.sensitivity)).getText().toString());
    // radio2 picks the third background, stored as advanced2 = 3.
    Phone.click(options, R.id.radio2);
    Phone.click(options, R.id.rec_radio1);
    assertTrue(options.findViewById(R.id.timer_hours).isEnabled());
    // Ends with the pickers at 0 h 0 min, which ok stores as timeout 1.
    Phone.pickZeroHours(options);
  }

  @Test
  public void okSavesTheChoicesAndZeroHoursKeepsAMinute() {
    choose();
    Phone.click(options, R.id.ok);
    assertTrue(Phone.prefs().getBoolean("sound2", false));
    assertEquals(50, Phone.prefs().getInt("seekValue2", 90));
    assertEquals(3, Phone.prefs().getInt("advanced2", 1));
    assertTrue(Phone.prefs().getBoolean("timer", false));
    assertEquals(1, Phone.prefs().getInt("timeout", 0));
    assertTrue(options.isFinishing());
  }

  @Test
  public void openingAtZeroHoursKeepsTheMinutesAtOneOrMore() {
    // Opening at 0 hours already raises the minute picker's minimum to 1.
    assertEquals(1, ((NumberPicker) options.findViewById(R.id.timer_minutes)).getMinValue());
  }

  @Test
  public void cancelKeepsTheStoredValues() {
    choose();
    Phone.click(options, R.id.cancel);
    // Cancel writes none of the chosen keys, so they are absent rather than merely unchanged.
    assertFalse(Phone.prefs().contains("sound2"));
    assertFalse(Phone.prefs().contains("timeout"));
    assertTrue(options.isFinishing());
  }

  @Test
  public void backKeyAsksToSave() {
    choose();
    // onKeyDown returns true for back, so the key is consumed and a save1 dialog opens in place of
    // closing.
    assertTrue(options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(options.getString(R.string.save1), shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the posted click so the save finishes before the preferences are read.
    Phone.idle(0);
    assertEquals(50, Phone.prefs().getInt("seekValue2", 90));
    assertTrue(options.isFinishing());
  }

  @Test
  public void calibrationShowsItsDialog() {
    Phone.click(options, R.id.cali);
    AlertDialog cali = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(options.getString(R.string.cali1), shadowOf(cali).getTitle().toString());
    assertEquals(options.getString(R.string.cali2), shadowOf(cali).getMessage().toString());
  }
}
