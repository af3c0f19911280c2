/*
 * Drives the Magnetometer screen under Robolectric and checks what it shows, plays, stores and
 * records. Each test writes the preferences it needs, builds the activity with start, then feeds
 * fake readings through Phone.read and advances the main looper with Phone.idle. It then inspects
 * text views, graph series, button backgrounds, the SoundPool shadow, the vibrator, window flags
 * and the files written to external storage. Private activity fields such as sp, spike_sound and
 * generator are read by name through ReflectionHelpers, so renaming them in the activity breaks
 * these tests. A test that opens the screen a second time tears the first controller down with
 * pause, stop and destroy.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MagnetometerTest {

  /**
   * Kept so tests can drive the lifecycle (pause, resume, restart) after start has built the
   * screen.
   */
  private ActivityController<Magnetometer> controller;
  private Magnetometer meter;

  @Before
  public void setUp() {
    // Registers the fake magnetic-field sensor and the media hooks before any activity exists, so
    // the screen built in start finds a magnetometer to listen to.
    Phone.setUp();
  }

  /** Starts the screen; samplingrate 0 updates the display on every reading. */
  private void start(int sampling) {
    // commit writes synchronously, so the rate is stored before the activity is built on the next
    // line.
    Phone.prefs().edit().putInt("samplingrate", sampling).commit();
    // setup runs the activity through create, start and resume, so the screen is live and
    // listening when the helper returns.
    controller = Robolectric.buildActivity(Magnetometer.class).setup();
    meter = controller.get();
  }

  private String text(int id) {
    return ((TextView) meter.findViewById(id)).getText().toString();
  }

  private Series<?> series(int index) {
    return ((GraphView) meter.findViewById(R.id.graph)).getSeries().get(index);
  }

  private SoundPool sounds() {
    // The shadow of this private SoundPool records which raw resources were played and with which
    // loop count.
    return ReflectionHelpers.getField(meter, "sp");
  }

  @Test
  public void readingsShowStrengthAxesExtremesAndColour() {
    // Rate 0 makes each Phone.read update the text at once, with no idle needed.
    start(0);
    // Strength is the vector length, sqrt(30² + 40² + 0²) = 50, shown with one decimal; the axes
    // get two.
    Phone.read(30, 40, 0);
    assertEquals("50.0", text(R.id.fieldTxT));
    assertEquals("30.00", text(R.id.magnet_x));
    assertEquals("40.00", text(R.id.magnet_y));
    assertEquals("0.00", text(R.id.magnet_z));
    // The text colour follows the strength: 50 gives #77FF00, 300 gives #FFC400 and 5 gives
    // #00FF00.
    assertEquals(Color.parseColor("#77FF00"), ((TextView) meter.findViewById(R.id.fieldTxT)).getCurrentTextColor());
    Phone.read(0, 0, 300);
    assertEquals(Color.parseColor("#FFC400"), ((TextView) meter.findViewById(R.id.fieldTxT)).getCurrentTextColor());
    Phone.read(3, 4, 0);
    assertEquals(Color.parseColor("#00FF00"), ((TextView) meter.findViewById(R.id.fieldTxT)).getCurrentTextColor());
    // Max and min span every reading so far: 300 from (0, 0, 300) and 5 from (3, 4, 0).
    assertEquals("300.00", text(R.id.max));
    assertEquals("5.00", text(R.id.min));
  }

  @Test
  public void unitButtonCyclesUnitsAndTypeButtonSwitchesToHAndLocksUnits() {
    start(0);
    // The first tap stores unit2 = 1; the 50 µT reading then shows as 0.5 and the 30 µT axis as
    // 0.30, each divided by 100.
    Phone.click(meter, R.id.but_unit);
    assertEquals(1, Phone.prefs().getInt("unit2", 0));
    assertEquals(meter.getString(R.string.unit2), text(R.id.unit_txt));
    Phone.read(30, 40, 0);
    assertEquals("0.5", text(R.id.fieldTxT));
    assertEquals("0.30", text(R.id.magnet_x));
    // The second tap switches to unit4, where 50 µT shows as 500.0 and the max is re-expressed in
    // that unit.
    Phone.click(meter, R.id.but_unit);
    assertEquals(meter.getString(R.string.unit4), text(R.id.unit_txt));
    Phone.read(30, 40, 0);
    assertEquals("500.0", text(R.id.fieldTxT));
    assertEquals("500.00", text(R.id.max));

    Phone.click(meter, R.id.field_type);
    assertEquals(meter.getString(R.string.magH), text(R.id.type_text));
    assertEquals(meter.getString(R.string.unit3), text(R.id.unit_txt));
    assertEquals(R.drawable.blank_dark_btn, Phone.background(meter.findViewById(R.id.but_unit)));
    Phone.click(meter, R.id.but_unit);
    assertEquals(2, Phone.prefs().getInt("unit2", 0));
    Phone.read(30, 40, 0);
    // The H value is 50 × 4π / 100 = 6.283…, shown with String.valueOf's full digits, while the
    // max keeps three decimals.
    assertEquals(String.valueOf(50 * 4 * Math.PI / 100), text(R.id.fieldTxT));
    assertEquals("6.283", text(R.id.max));

    // Back on the B field the unit4 label returns, and the next tap wraps unit2 from 2 to 0, so
    // the cycle has three steps.
    Phone.click(meter, R.id.field_type);
    assertEquals(meter.getString(R.string.unit4), text(R.id.unit_txt));
    Phone.click(meter, R.id.but_unit);
    assertEquals(0, Phone.prefs().getInt("unit2", -1));
  }

  @Test
  public void samplingRatesUpdateThroughTheRunnable() {
    // At rate 4 a reading waits for the runnable: the text still shows 0.0 until 66 ms of looper
    // time pass.
    start(4);
    Phone.read(30, 40, 0);
    assertEquals("0.0", text(R.id.fieldTxT));
    Phone.idle(66);
    assertEquals("50.0", text(R.id.fieldTxT));
    // remembered X/Y/Z graph: one point per run (the host's frames add to each interval)
    double slow = series(0).getHighestValueX();
    Phone.idle(660);
    slow = series(0).getHighestValueX() - slow;
    assertTrue("points: " + slow, slow >= 6 && slow <= 10);
    // The controller is torn down before start builds a second screen at rate 1.
    controller.pause().stop().destroy();

    start(1);
    // Rate 1 must add more than twice as many points in the same 660 ms, even with no readings
    // coming in.
    double fast = series(0).getHighestValueX();
    Phone.idle(660);
    fast = series(0).getHighestValueX() - fast;
    assertTrue("points: " + fast + " against " + slow, fast > 2 * slow);
  }

  @Test
  public void tappingMinOrMaxAsksToResetUntilAlwaysOk() {
    start(0);
    Phone.read(0, 0, 300);
    Phone.read(3, 4, 0);
    // Tapping min asks first; the neutral button stores resetDialog = false and clears both
    // extremes.
    Phone.click(meter, R.id.min);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(meter.getString(R.string.resetDialog), shadowOf(ask).getTitle().toString());
    ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    // Runs the work the dialog button posted to the main looper before the stored flag is checked.
    Phone.idle(0);
    assertFalse(Phone.prefs().getBoolean("resetDialog", true));
    Phone.read(30, 40, 0);
    // After the reset, the single 50 reading is both the max and the min.
    assertEquals("50.00", text(R.id.max));
    assertEquals("50.00", text(R.id.min));

    // The dialog record is cleared so the next check sees only dialogs opened after this point.
    ShadowAlertDialog.reset();
    Phone.read(0, 0, 300);
    Phone.click(meter, R.id.max);
    // With resetDialog false the tap on max resets at once, so 100 becomes the max although 300
    // came earlier.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    Phone.read(0, 0, 100);
    assertEquals("100.00", text(R.id.max));
  }

  @Test
  public void graphButtonsDrawTheirSeriesAndASecondTapTurnsThemOff() {
    start(0);
    GraphView graph = meter.findViewById(R.id.graph);
    // Graph type 3 is the default; its series 1 carries the Y axis, here 40.
    assertEquals(3, Phone.prefs().getInt("graphType", 0));
    Phone.read(30, 40, 0);
    assertEquals(40, series(1).getHighestValueY(), 0.01);

    // The bar button stores type 1, fixes the Y axis at the default range 150, lights its own
    // button and darkens the X/Y/Z one.
    Phone.click(meter, R.id.magnet_g_b);
    assertEquals(1, Phone.prefs().getInt("graphType", 0));
    assertTrue(graph.getViewport().isYAxisBoundsManual());
    assertEquals(150, graph.getViewport().getMaxY(false), 0.01);
    assertEquals(R.drawable.blank_btn, Phone.background(meter.findViewById(R.id.magnet_g_b)));
    assertEquals(R.drawable.blank_dark_btn, Phone.background(meter.findViewById(R.id.magnet_g_xyz)));
    Phone.read(0, 0, 400);
    // bar values are clamped at the range
    assertEquals(150, series(0).getHighestValueY(), 0.01);

    // The histogram button stores type 4 and caps the axis at the range in H units: 150 × 4π / 100
    // ≈ 18.85.
    Phone.click(meter, R.id.magnet_g_h);
    assertEquals(4, Phone.prefs().getInt("graphType", 0));
    assertEquals(4 * 150 * Math.PI / 100, graph.getViewport().getMaxY(false), 0.01);
    Phone.read(30, 40, 0);
    assertEquals(4 * 50 * Math.PI / 100, series(1).getHighestValueY(), 0.01);

    // The combined button stores type 2 with automatic bounds; series 0 holds B (50) and series 1
    // holds H (2π ≈ 6.283).
    Phone.click(meter, R.id.magnet_g_bh);
    assertEquals(2, Phone.prefs().getInt("graphType", 0));
    assertFalse(graph.getViewport().isYAxisBoundsManual());
    Phone.read(30, 40, 0);
    assertEquals(50, series(0).getHighestValueY(), 0.01);
    assertEquals(4 * 50 * Math.PI / 100, series(1).getHighestValueY(), 0.01);

    // A second tap on the same button turns graphing off: type 0 is stored, the off button lights,
    // and a reading adds no point.
    Phone.click(meter, R.id.magnet_g_bh);
    assertEquals(0, Phone.prefs().getInt("graphType", -1));
    assertEquals(R.drawable.blank_btn, Phone.background(meter.findViewById(R.id.magnet_g_off)));
    double last = series(0).getHighestValueX();
    Phone.read(30, 40, 0);
    assertEquals(last, series(0).getHighestValueX(), 0);
  }

  @Test
  public void savedGraphIsReplayedOnResumeOnlyWhenRemembered() {
    // srange 1500 is the autoscale setting, so the replayed histogram leaves the Y bounds
    // automatic.
    Phone.prefs().edit().putInt("graphType", 4).putInt("srange", 1500).commit();
    start(0);
    assertEquals(R.drawable.blank_btn, Phone.background(meter.findViewById(R.id.magnet_g_h)));
    assertFalse(((GraphView) meter.findViewById(R.id.graph)).getViewport().isYAxisBoundsManual());
    controller.pause().stop().destroy();

    // With remember off, a bar graph chosen at range 300 is still stored as type 1 but is not lit
    // when the screen is built again.
    Phone.prefs().edit().putBoolean("remember", false).putInt("srange", 300).commit();
    start(0);
    Phone.click(meter, R.id.magnet_g_b);
    assertEquals(300, ((GraphView) meter.findViewById(R.id.graph)).getViewport().getMaxY(false), 0.01);
    controller.pause().stop().destroy();
    start(0);
    assertEquals(1, Phone.prefs().getInt("graphType", 0));
    assertEquals(R.drawable.blank_dark_btn, Phone.background(meter.findViewById(R.id.magnet_g_b)));
  }

  @Test
  public void rememberedGraphStaysOnAfterAVisitToSettings() {
    start(0);
    Phone.click(meter, R.id.magnet_g_b);
    // The same lifecycle steps as a trip to another screen and back, without rebuilding the
    // activity.
    controller.pause().stop().restart().start().resume();
    Phone.idle(0);
    assertEquals(1, Phone.prefs().getInt("graphType", 0));
    double last = series(0).getHighestValueX();
    Phone.read(30, 40, 0);
    // At rate 0 each reading adds exactly one point, so the newest X grows by one and the graph is
    // neither lost nor doubled.
    assertEquals(last + 1, series(0).getHighestValueX(), 0);
  }

  @Test
  public void histogramKeepsItsCapAfterAVisitToSettings() {
    start(0);
    Phone.click(meter, R.id.magnet_g_h);
    controller.pause().stop().restart().start().resume();
    // After the round trip the histogram cap is still the range in H units, 150 × 4π / 100.
    assertEquals(4 * 150 * Math.PI / 100, ((GraphView) meter.findViewById(R.id.graph)).getViewport().getMaxY(false), 0.01);
  }

  @Test
  public void histogramClampsOnlyItsPointAndNotTheReading() {
    start(2);
    Phone.click(meter, R.id.magnet_g_h);
    Phone.read(0, 0, 400);
    // At rate 2 the runnable, not the reading, updates the screen, so looper time must pass before
    // the checks.
    Phone.idle(33);
    Phone.idle(33);
    // The text shows the full 400 while only the histogram point is capped at 150 × 4π / 100.
    assertEquals("400.0", text(R.id.fieldTxT));
    assertEquals(4 * 150 * Math.PI / 100, series(1).getHighestValueY(), 0.01);
  }

  @Test
  public void spikeBeepsFollowTheSensitivity() {
    // Sensitivity is set before start, since the spike check uses it from the first reading.
    Phone.prefs().edit().putInt("seekValue2", 10).commit();
    start(0);
    Phone.read(30, 40, 0);
    // 90 stays under twice the first reading of 50, so no beep yet.
    Phone.read(0, 0, 90);
    assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
    // the average is now 70; twice that beeps
    Phone.read(0, 0, 141);
    assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
  }

  @Test
  public void noSpikeBeepWhenSpikeIsOff() {
    // Here 100 against a first reading of 5 is a twentyfold jump, yet nothing beeps because spike
    // is off.
    Phone.prefs().edit().putBoolean("spike", false).commit();
    start(0);
    Phone.read(3, 4, 0);
    Phone.read(0, 0, 100);
    assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
  }

  @Test
  public void maxAlarmLoopsFromTheRangeAndStopsBelowIt() {
    // Spike is off so that only the range alarm can play; the range is 200.
    Phone.prefs().edit().putInt("srange", 200).putBoolean("spike", false).commit();
    start(0);
    Phone.read(0, 0, 150);
    assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.beep_max));
    Phone.read(0, 0, 200);
    assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.beep_max));
    // A loop count of -1 keeps the SoundPool stream repeating until it is stopped.
    assertEquals(-1, shadowOf(sounds()).getResourcePlaybacks(R.raw.beep_max).get(0).loop);
    assertTrue(ReflectionHelpers.<Boolean>getField(meter, "spike_sound"));
    Phone.read(0, 0, 100);
    // A reading back under the range clears the spike_sound flag.
    assertFalse(ReflectionHelpers.<Boolean>getField(meter, "spike_sound"));
  }

  @Test
  public void toneFollowsTheReadingAfterTenReadings() throws Exception {
    Phone.prefs().edit().putBoolean("radar", true).commit();
    start(0);
    // Ten equal readings fill the ten-reading average before the tone is checked.
    Phone.readTen(0, 0, 100);
    Object generator = ReflectionHelpers.getField(meter, "generator");
    assertEquals(850.0, ReflectionHelpers.<Double>getField(generator, "baseFrequency"), 0.01);
    // At 100 the frequency is set but no playing thread exists yet; the jump to 400 raises it to
    // 2050 and starts one.
    assertNull(ReflectionHelpers.getField(generator, "thread"));
    Phone.read(0, 0, 400);
    assertEquals(2050.0, ReflectionHelpers.<Double>getField(generator, "baseFrequency"), 0.01);
    assertNotNull(ReflectionHelpers.getField(generator, "thread"));
    Tones.awaitPlaying(generator);
    // Pausing leaves the generator with no audioTrack.
    controller.pause();
    assertNull(ReflectionHelpers.getField(generator, "audioTrack"));
  }

  @Test
  public void vibratesAtTheRangeWhenVibrationIsOn() {
    start(0);
    ShadowVibrator vibrator = shadowOf((Vibrator) meter.getSystemService(Context.VIBRATOR_SERVICE));
    // The default range is 150: 100 does not vibrate, 150 vibrates for 5000 ms, and falling back
    // to 100 cancels it.
    Phone.read(0, 0, 100);
    assertFalse(vibrator.isVibrating());
    Phone.read(0, 0, 150);
    assertTrue(vibrator.isVibrating());
    assertEquals(5000, vibrator.getMilliseconds());
    Phone.read(0, 0, 100);
    assertTrue(vibrator.isCancelled());
    controller.pause().stop().destroy();

    Phone.prefs().edit().putBoolean("svibration", false).commit();
    // Clears the recorded vibrator state; with svibration off, a reading at the range starts no
    // vibration.
    ShadowVibrator.reset();
    start(0);
    Phone.read(0, 0, 150);
    assertFalse(vibrator.isVibrating());
  }

  @Test
  public void screenAndBackgroundFollowSettings() {
    start(0);
    assertFalse(shadowOf(meter.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    assertEquals(Color.BLACK, ((ColorDrawable) meter.findViewById(R.id.advanced_lay).getBackground()).getColor());
    Phone.prefs().edit().putBoolean("screen", true).putInt("advanced2", 2).commit();
    // The new preferences take effect on pause and resume, without rebuilding the activity.
    controller.pause().resume();
    assertTrue(shadowOf(meter.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    // advanced2 = 2 selects the rough_back drawable in place of the default black colour.
    assertEquals(R.drawable.rough_back, Phone.background(meter.findViewById(R.id.advanced_lay)));
  }

  @Test
  public void recordButtonWritesRowsAndLocksUnitAndTypeUntilItStops() throws Exception {
    // Recording needs mounted external storage, which the shadow reports only when set like this.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    start(2);
    Phone.read(30, 40, 0);
    // The about button starts and stops recording; while recording, the unit and field-type
    // buttons stop taking clicks.
    Phone.click(meter, R.id.about);
    Button unit = meter.findViewById(R.id.but_unit);
    assertFalse(unit.isClickable());
    assertFalse(meter.findViewById(R.id.field_type).isClickable());
    // At rate 2 rows come from the runnable, so 132 ms of looper time should give between 3 and 5
    // of them.
    Phone.idle(33 * 4);
    Phone.click(meter, R.id.about);
    assertTrue(unit.isClickable());
    assertEquals(R.drawable.blank_btn, Phone.background(meter.findViewById(R.id.about)));
    List<File> files = Phone.recordings();
    assertEquals(1, files.size());
    // The recording sits two folder levels below the external files directory.
    assertTrue(files.get(0).getParentFile().getParentFile().getName().equals("Ultimate EMF Detector Pro"));
    List<String> lines = Phone.lines(files.get(0));
    assertEquals("Unit is microTesla", lines.get(0));
    // Four header lines come first; each row is tab-separated: index, strength, then X, Y and Z.
    assertTrue(lines.get(4).startsWith("1\t50.0\t30.0\t40.0\t0.0\t"));
    int rows = lines.size() - 4;
    assertTrue("rows: " + rows, rows >= 3 && rows <= 5);
  }

  @Test
  public void hFieldRecordingFromEventsClosesOnPause() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    start(0);
    // Recording in the H field at rate 0 writes one row per reading, with H as a float.
    Phone.click(meter, R.id.field_type);
    Phone.click(meter, R.id.about);
    Phone.read(30, 40, 0);
    Phone.read(30, 40, 0);
    // Pausing closes the recording, so the third reading adds nothing: 4 header lines plus 2 rows
    // make 6.
    controller.pause();
    Phone.read(30, 40, 0);
    List<String> lines = Phone.lines(Phone.recordings().get(0));
    assertEquals("Unit is Amprere per meter (e-11)", lines.get(0));
    assertEquals(6, lines.size());
    assertTrue(lines.get(4).startsWith("1\t" + (float) (50 * 4 * Math.PI / 100) + "\t"));
  }

  @Test
  public void timerStopsTheRecording() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // A one-minute timer: after 61 s the recording has stopped and 330 ms more add no lines.
    Phone.prefs().edit().putBoolean("timer", true).putInt("timeout", 1).commit();
    start(2);
    Phone.click(meter, R.id.about);
    Phone.idle(61_000);
    assertTrue(meter.findViewById(R.id.but_unit).isClickable());
    File file = Phone.recordings().get(0);
    int lines = Phone.lines(file).size();
    Phone.idle(330);
    assertEquals(lines, Phone.lines(file).size());
  }

  @Test
  public void aManualStopLeavesTheNextRecordingItsWholeTimer() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Phone.prefs().edit().putBoolean("timer", true).putInt("timeout", 1).commit();
    start(2);
    Phone.click(meter, R.id.about);
    // Recording 20 s, a 10 s stop, then a new start: at 40 s it is still recording and at 61 s it
    // has stopped, so each start gets the full minute.
    Phone.idle(20_000);
    Phone.click(meter, R.id.about);
    Phone.idle(10_000);
    Phone.click(meter, R.id.about);
    Phone.idle(40_000);
    assertFalse(meter.findViewById(R.id.but_unit).isClickable());
    Phone.idle(21_000);
    assertTrue(meter.findViewById(R.id.but_unit).isClickable());
  }

  @Test
  public void exitOpensSettingsAndHelpOpensTheHelpScreen() {
    start(0);
    Phone.click(meter, R.id.exit);
    // Phone.next reads the intent the activity last started, so each tap's target is checked
    // straight after it.
    assertEquals(Settings.class, Phone.next(meter));
    Phone.click(meter, R.id.help);
    assertEquals(Help2.class, Phone.next(meter));
  }
}
