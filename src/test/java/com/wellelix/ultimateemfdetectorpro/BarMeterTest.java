/*
 * Robolectric tests of the bar meter screen, Magnetometer_Bar, fed with fake magnetometer readings
 * through the Phone helper. Each test builds the activity through a full setup, feeds readings,
 * calls Phone.idle(33) before reading the screen, and checks the shown value, its colour, the bar
 * height, the unit and skin buttons and the sound toggle. tearDown hands the private generator
 * field to Tones.awaitPlaying before it pauses, stops and destroys the activity.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BarMeterTest {

  private ActivityController<Magnetometer_Bar> controller;
  private Magnetometer_Bar meter;

  @Before
  public void setUp() {
    Phone.setUp();
    controller = Robolectric.buildActivity(Magnetometer_Bar.class).setup();
    meter = controller.get();
  }

  @After
  public void tearDown() throws Exception {
    Tones.awaitPlaying(ReflectionHelpers.getField(meter, "generator"));
    controller.pause().stop().destroy();
  }

  private String text(int id) {
    return ((TextView) meter.findViewById(id)).getText().toString();
  }

  /** The bar's lit height in dp: the bottom padding that CustomVerticalBarHelper sets. */
  private float bar() {
    // Padding comes in pixels; dividing by density gives dp, so the expected heights hold for
    // whatever density the runner uses.
    return meter.findViewById(R.id.bar_field).getPaddingBottom() / meter.getResources().getDisplayMetrics().density;
  }

  private void readTen(float z) {
    Phone.readTen(0, 0, z);
    // Ten equal readings replace every sample of the ten-wide average, so the shown value settles
    // on z, as in 60 giving "60.0".
    Phone.idle(33);
  }

  @Test
  public void smoothedValueColourAndBarFollowTheReadings() {
    Phone.read(0, 0, 95);
    Phone.idle(33);
    // (9 * 45 + 95) / 10
    assertEquals("50.0", text(R.id.fieldTxT));
    assertEquals(Color.parseColor("#ff8800"), ((TextView) meter.findViewById(R.id.fieldTxT)).getCurrentTextColor());
    // 50 * 10 / 15 = 33 % of 300 dp, cut to whole dp
    assertEquals(99, bar(), 1);
    readTen(60);
    assertEquals("60.0", text(R.id.fieldTxT));
    // 60 * 10 / 15 = 40 % of 300 dp, which is 120 dp.
    assertEquals(120, bar(), 1);
    readTen(200);
    // 200 is past full scale, and the bar stops at the full 300 dp.
    assertEquals(300, bar(), 1);
    // small values keep a tenth of the bar
    readTen(3);
    // 3 * 10 / 15 is 2 %, which is raised to the 10 % floor: 30 dp.
    assertEquals(30, bar(), 1);
  }

  @Test
  public void unitAndSkinCycleAndAreSaved() {
    readTen(60);
    Phone.click(meter, R.id.but_unit);
    Phone.idle(33);
    // The first tap moves unit2 from 0 to 1 and writes it at once.
    assertEquals(1, Phone.prefs().getInt("unit2", 0));
    assertEquals(meter.getString(R.string.unit2), text(R.id.unit_txt));
    // The same average of 60 shows as 0.6 in the second unit and as 600.0 in the next one.
    assertEquals("0.6", text(R.id.fieldTxT));
    Phone.click(meter, R.id.but_unit);
    Phone.idle(33);
    assertEquals(meter.getString(R.string.unit4), text(R.id.unit_txt));
    assertEquals("600.0", text(R.id.fieldTxT));

    // Skin 0 is a plain black colour rather than a drawable, so the test reads it from the
    // ColorDrawable.
    assertEquals(Color.BLACK, ((ColorDrawable) meter.findViewById(R.id.simple_lay).getBackground()).getColor());
    Phone.click(meter, R.id.skin_btn);
    assertEquals(R.drawable.aluminum_back, Phone.background(meter.findViewById(R.id.simple_lay)));
    assertEquals(1, Phone.prefs().getInt("bar_background", 0));
    Phone.click(meter, R.id.skin_btn);
    Phone.click(meter, R.id.skin_btn);
    // Two more taps reach skin 3, and bar_background stores that index.
    assertEquals(R.drawable.rough_back_black, Phone.background(meter.findViewById(R.id.simple_lay)));
    assertEquals(3, Phone.prefs().getInt("bar_background", 0));
  }

  @Test
  public void soundButtonTogglesTheTone() throws Exception {
    readTen(60);
    // One more reading after the ten; the generator's thread field must then be set.
    Phone.read(0, 0, 60);
    Object generator = ReflectionHelpers.getField(meter, "generator");
    assertNotNull(ReflectionHelpers.getField(generator, "thread"));
    Tones.awaitPlaying(generator);
    Phone.click(meter, R.id.sound_btn);
    assertEquals(meter.getString(R.string.sound_btn_off), text(R.id.sound_btn));
    assertEquals(false, Phone.prefs().getBoolean("bar_sound", true));
    // Turning sound off stores false in bar_sound and leaves no audioTrack; turning it on again
    // stores true, and once the generator plays, a track exists again.
    assertNull(ReflectionHelpers.getField(generator, "audioTrack"));
    Phone.click(meter, R.id.sound_btn);
    assertEquals(meter.getString(R.string.sound_btn), text(R.id.sound_btn));
    assertEquals(true, Phone.prefs().getBoolean("bar_sound", false));
    Tones.awaitPlaying(generator);
    assertNotNull(ReflectionHelpers.getField(generator, "audioTrack"));
  }
}
