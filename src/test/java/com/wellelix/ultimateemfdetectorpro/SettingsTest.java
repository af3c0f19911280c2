/*
 * Exercises the Settings screen, which stores each change in preferences as soon as it is made,
 * with no save step. Sound, tone (radar) and spike switches turn each other off. Vibration, screen
 * and remember switches, the recorder timer pickers, the sampling and background spinners and the
 * range bar each write their own key. Calibration, about and help open dialogs or screens, and
 * simple mode disables some controls for one visit. Each test builds the screen with start after
 * writing any preferences it needs.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  private Settings settings;

  @Before
  public void setUp() {
    Phone.setUp();
  }

  private void start() {
    // Builds a new Settings screen; tests call it again to see what a second opening reads back.
    settings = Phone.start(Settings.class);
  }

  private boolean checked(int id) {
    return ((CompoundButton) settings.findViewById(id)).isChecked();
  }

  @Test
  public void soundToneAndSpikeExcludeEachOtherAndAreStoredAtOnce() {
    start();
    assertTrue(checked(R.id.sound_switch));
    assertTrue(checked(R.id.spike_switch));
    // Turning the tone on stores radar = true, turns sound and spike off (stored and unchecked)
    // and shows the settingsound2 toast.
    Phone.click(settings, R.id.tone_switch);
    assertTrue(Phone.prefs().getBoolean("radar", false));
    assertFalse(Phone.prefs().getBoolean("sound2", true));
    assertFalse(Phone.prefs().getBoolean("spike", true));
    assertFalse(checked(R.id.sound_switch));
    assertFalse(checked(R.id.spike_switch));
    assertEquals(settings.getString(R.string.settingsound2), ShadowToast.getTextOfLatestToast());

    // Turning spike on turns the tone off again.
    Phone.click(settings, R.id.spike_switch);
    assertTrue(Phone.prefs().getBoolean("spike", false));
    assertFalse(Phone.prefs().getBoolean("radar", true));
    assertFalse(checked(R.id.tone_switch));

    Phone.click(settings, R.id.tone_switch);
    // Sound on also turns the tone off, but spike stays off because the earlier tone tap cleared
    // it.
    Phone.click(settings, R.id.sound_switch);
    assertTrue(Phone.prefs().getBoolean("sound2", false));
    assertFalse(Phone.prefs().getBoolean("radar", true));
    assertFalse(checked(R.id.tone_switch));
    assertFalse("tone turned spike off", Phone.prefs().getBoolean("spike", true));
  }

  @Test
  public void vibrationScreenAndRememberAreStored() {
    start();
    Phone.click(settings, R.id.vibration_switch);
    assertFalse(Phone.prefs().getBoolean("svibration", true));
    Phone.click(settings, R.id.screen_switch);
    assertTrue(Phone.prefs().getBoolean("screen", false));
    Phone.click(settings, R.id.remember_switch);
    // Turning remember off leaves the stored graphType at its default of 3.
    assertFalse(Phone.prefs().getBoolean("remember", true));
    assertEquals(3, Phone.prefs().getInt("graphType", 0));
  }

  @Test
  public void recorderSwitchEnablesThePickersAndStoresTheTimeout() {
    start();
    NumberPicker hours = settings.findViewById(R.id.timer_hours);
    NumberPicker minutes = settings.findViewById(R.id.timer_minutes);
    assertFalse(hours.isEnabled());
    // The recorder switch enables the pickers and stores a default timeout of 1 minute.
    Phone.click(settings, R.id.recorder_switch);
    assertTrue(hours.isEnabled());
    assertTrue(Phone.prefs().getBoolean("timer", false));
    assertEquals(1, Phone.prefs().getInt("timeout", 0));
    hours.setValue(2);
    shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 0, 2);
    minutes.setValue(15);
    shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 1, 15);
    // Timeout is hours × 60 + minutes: 2 × 60 + 15 = 135.
    assertEquals(135, Phone.prefs().getInt("timeout", 0));
    // Dropping to 0 h with 0 min raises the minute picker to 1, and the timeout stored is 1.
    Phone.pickZeroHours(settings);
    assertEquals(1, minutes.getValue());
    assertEquals(1, Phone.prefs().getInt("timeout", 0));
  }

  @Test
  public void openingAtZeroHoursKeepsTheMinutesAtOneOrMore() {
    start();
    assertEquals(1, ((NumberPicker) settings.findViewById(R.id.timer_minutes)).getMinValue());
  }

  @Test
  public void spinnersStoreSamplingAndBackground() {
    start();
    ((Spinner) settings.findViewById(R.id.spinner_sampling)).setSelection(4);
    ((Spinner) settings.findViewById(R.id.spinner_back)).setSelection(1);
    // Runs the spinners' posted selection callbacks before the stored values are read.
    Phone.idle(0);
    assertEquals(4, Phone.prefs().getInt("samplingrate", 0));
    assertEquals(settings.getString(R.string.settingsSampling1), ShadowToast.getTextOfLatestToast());
    // Background position 1 is stored as advanced2 = 2, one more than the position.
    assertEquals(2, Phone.prefs().getInt("advanced2", 0));
    ((Spinner) settings.findViewById(R.id.spinner_sampling)).setSelection(0);
    Phone.idle(0);
    assertEquals(0, Phone.prefs().getInt("samplingrate", -1));
    // Sampling 0 shows the settingsSampling2 toast in place of settingsSampling1.
    assertEquals(settings.getString(R.string.settingsSampling2), ShadowToast.getTextOfLatestToast());

    start();
    // A new opening selects the background spinner from the stored value.
    assertEquals(1, ((Spinner) settings.findViewById(R.id.spinner_back)).getSelectedItemPosition());
  }

  @Test
  public void rangeBarStoresStepsOfTenAnd1500IsAutoscale() {
    start();
    TextView range = settings.findViewById(R.id.range);
    // Progress 0 shows 150; progress is taken in tens and added to 150, so 437 shows 580.
    assertEquals("150", range.getText().toString());
    SeekBar bar = settings.findViewById(R.id.seekBar);
    bar.setProgress(437);
    assertEquals("580", range.getText().toString());
    // The value is stored only when tracking stops, not while the label changes.
    settings.onStopTrackingTouch(bar);
    assertEquals(580, Phone.prefs().getInt("srange", 0));
    // 1350 + 150 = 1500 shows Autoscale and is stored as 1500.
    bar.setProgress(1350);
    assertEquals("Autoscale", range.getText().toString());
    settings.onStopTrackingTouch(bar);
    assertEquals(1500, Phone.prefs().getInt("srange", 0));

    start();
    assertEquals("Autoscale", ((TextView) settings.findViewById(R.id.range)).getText().toString());
  }

  @Test
  public void calibrationAboutAndHelp() {
    start();
    Phone.click(settings, R.id.cali);
    AlertDialog cali = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(settings.getString(R.string.cali2), shadowOf(cali).getMessage().toString());
    Phone.click(settings, R.id.about);
    // About and help start their own screens, read back through Phone.next.
    assertEquals(About.class, Phone.next(settings));
    Phone.click(settings, R.id.help);
    assertEquals(Help2.class, Phone.next(settings));
  }

  @Test
  public void simpleModeLocksRememberSamplingAndRangeForOneVisit() {
    Phone.prefs().edit().putBoolean("simple", true).commit();
    start();
    // With simple on, remember, sampling and range are disabled while vibration stays enabled.
    assertFalse(settings.findViewById(R.id.remember_switch).isEnabled());
    assertFalse(settings.findViewById(R.id.spinner_sampling).isEnabled());
    assertFalse(settings.findViewById(R.id.seekBar).isEnabled());
    assertTrue(settings.findViewById(R.id.vibration_switch).isEnabled());
    Phone.click(settings, R.id.screen_switch);

    // A second opening finds the controls enabled again, so the lock lasts one visit.
    start();
    assertTrue(settings.findViewById(R.id.remember_switch).isEnabled());
    assertTrue(settings.findViewById(R.id.seekBar).isEnabled());
  }
}
