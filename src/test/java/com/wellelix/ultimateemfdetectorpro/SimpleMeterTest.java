/*
 * Robolectric tests for the simple magnetometer screen, which feed it field readings through the
 * Phone helper and then check the text, graph, sounds, tone, vibration, recording file and
 * navigation that result. Each test calls start() itself, after changing any preferences it needs,
 * so that the activity reads them when it is created. Private fields such as the SoundPool and the
 * tone generator are read by reflection, because the activity does not expose them.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Vibrator;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SimpleMeterTest {

  private ActivityController<Magnetometer_Simple> controller;
  private Magnetometer_Simple meter;

  @Before
  public void setUp() {
    Phone.setUp();
  }

  private void start() {
    // setup() takes the activity through create, start and resume, so its views exist before any
    // reading is fed in.
    controller = Robolectric.buildActivity(Magnetometer_Simple.class).setup();
    meter = controller.get();
  }

  private String text(int id) {
    return ((TextView) meter.findViewById(id)).getText().toString();
  }

  private LineGraphSeries<?> line() {
    return (LineGraphSeries<?>) ((GraphView) meter.findViewById(R.id.graph)).getSeries().get(0);
  }

  private SoundPool sounds() {
    return ReflectionHelpers.getField(meter, "sp");
  }

  @Test
  public void readingShowsValueColourAndGraphLine() {
    start();
    Phone.read(30, 40, 0);
    Phone.idle(33);
    // The expected peak is the magnitude of the reading: 30 and 40 give 50.
    assertEquals(50, line().getHighestValueY(), 0.01);
    Phone.read(0, 0, 300);
    Phone.idle(33);
    assertEquals("300.0", text(R.id.fieldTxT));
    assertEquals(Color.parseColor("#FFC400"), ((TextView) meter.findViewById(R.id.fieldTxT)).getCurrentTextColor());
    assertEquals(Color.parseColor("#FFC400"), line().getColor());
    // above the range the line is drawn at 145
    assertEquals(145, line().getHighestValueY(), 0.01);
  }

  @Test
  public void unitCycleAndFieldType() {
    start();
    Phone.read(30, 40, 0);
    Phone.click(meter, R.id.but_unit);
    Phone.idle(33);
    assertEquals(1, Phone.prefs().getInt("unit2", 0));
    assertEquals(meter.getString(R.string.unit2), text(R.id.unit_txt));
    // The new unit shows the 50 reading as 0.5, a hundredth of it. The next click, below, shows it
    // as 500.0, ten times it.
    assertEquals("0.5", text(R.id.fieldTxT));
    Phone.click(meter, R.id.but_unit);
    Phone.idle(33);
    assertEquals("500.0", text(R.id.fieldTxT));

    Phone.click(meter, R.id.field_type);
    Phone.idle(33);
    assertEquals(meter.getString(R.string.help2), text(R.id.active_help));
    assertEquals(meter.getString(R.string.unit3), text(R.id.unit_txt));
    // With the other field type, 50 becomes 50 × 4π / 100, compared as the exact string that
    // String.valueOf gives.
    assertEquals(String.valueOf(50 * 4 * Math.PI / 100), text(R.id.fieldTxT));
    Phone.click(meter, R.id.but_unit);
    // Clicking the unit button again stores 2 under the key that the earlier clicks set to 1.
    assertEquals(2, Phone.prefs().getInt("unit2", 0));
    Phone.click(meter, R.id.field_type);
    assertEquals(meter.getString(R.string.help1), text(R.id.active_help));
    assertEquals(meter.getString(R.string.unit4), text(R.id.unit_txt));
  }

  @Test
  public void spikeBeepsOnlyWhenSoundIsOn() {
    start();
    Phone.read(30, 40, 0);
    Phone.idle(33);
    Phone.read(0, 0, 60);
    Phone.idle(33);
    // A rise from 50 to 60 must not beep, but the rise to 100 below must.
    assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
    Phone.read(0, 0, 100);
    Phone.idle(33);
    assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
    // The first activity is destroyed so that the second start reads the sound2=false preference
    // and builds its own SoundPool. That pool has no record of the earlier beep.
    controller.pause().stop().destroy();

    Phone.prefs().edit().putBoolean("sound2", false).commit();
    start();
    Phone.read(30, 40, 0);
    Phone.idle(33);
    Phone.read(0, 0, 300);
    Phone.idle(33);
    assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.beep));
  }

  @Test
  public void toneStartsAfterTenReadingsAndFollowsThem() throws Exception {
    Phone.prefs().edit().putBoolean("radar", true).commit();
    start();
    Phone.readTen(0, 0, 100);
    Object generator = ReflectionHelpers.getField(meter, "generator");
    // After ten readings of 100 the base frequency is 850, but the tone thread has not yet
    // started. It starts with the eleventh reading.
    assertEquals(850.0, ReflectionHelpers.<Double>getField(generator, "baseFrequency"), 0.01);
    assertNull(ReflectionHelpers.getField(generator, "thread"));
    Phone.read(0, 0, 30);
    assertNotNull(ReflectionHelpers.getField(generator, "thread"));
    // the floor of 20
    assertEquals(316, ReflectionHelpers.<Double>getField(generator, "baseFrequency"), 0.01);
    // The test waits for the audio track to open, so that pausing ends the thread instead of
    // racing with it.
    Tones.awaitPlaying(generator);
    controller.pause();
    assertNull(ReflectionHelpers.getField(generator, "audioTrack"));
  }

  @Test
  public void vibratesFrom150() {
    start();
    ShadowVibrator vibrator = shadowOf((Vibrator) meter.getSystemService(Context.VIBRATOR_SERVICE));
    Phone.read(0, 0, 149);
    assertFalse(vibrator.isVibrating());
    // The readings show the cut-off: 149 does not vibrate, 150 does, and falling back to 100
    // cancels the vibration.
    Phone.read(0, 0, 150);
    assertTrue(vibrator.isVibrating());
    Phone.read(0, 0, 100);
    assertTrue(vibrator.isCancelled());
  }

  @Test
  public void recordsThroughTheAboutButton() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    start();
    Phone.read(30, 40, 0);
    Phone.click(meter, R.id.about);
    // While recording, the unit button stops being clickable. The second click on the about button
    // ends the recording and makes it clickable again.
    assertFalse(meter.findViewById(R.id.but_unit).isClickable());
    Phone.idle(33 * 3);
    Phone.click(meter, R.id.about);
    assertTrue(meter.findViewById(R.id.but_unit).isClickable());
    List<String> lines = Phone.lines(Phone.recordings().get(0));
    assertEquals("Unit is microTesla", lines.get(0));
    // The test expects the first data row to hold the count 1, the magnitude 50.0 and then the
    // three components 30, 40 and 0.
    assertTrue(lines.get(4).startsWith("1\t50.0\t30.0\t40.0\t0.0\t"));
  }

  @Test
  public void exitOpensSettingsInSimpleModeAndHelpOpensHelp() {
    start();
    Phone.click(meter, R.id.exit);
    // The exit button stores simple=true before it opens Settings.
    assertTrue(Phone.prefs().getBoolean("simple", false));
    assertEquals(Settings.class, Phone.next(meter));
    Phone.click(meter, R.id.help);
    assertEquals(Help2.class, Phone.next(meter));
  }
}
