/*
 * Robolectric tests of the classic meter, MainActivity, each started through Phone.start after
 * Phone.setUp. Most tests power the meter on with the main switch, feed readings through
 * Phone.read or readTen, and check the ten-sample average, the X, Y and Z fields, the running Max
 * and Min, the LED bar image and the needle angle. Others seed preferences before start to check
 * the range, the unit, the click sound, the first-start toast, the saved panel choice,
 * keep-screen-on, help, menu and the back key.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassicMeterTest {

  private MainActivity meter;

  @Before
  public void setUp() {
    Phone.setUp();
  }

  private void start() {
    meter = Phone.start(MainActivity.class);
  }

  private String text(int id) {
    return ((TextView) meter.findViewById(id)).getText().toString();
  }

  private int barLevel() {
    // The bar level is read as the resource id its drawable came from, so each band is named by
    // its led_bar image.
    return shadowOf(((ImageView) meter.findViewById(R.id.bar)).getDrawable()).getCreatedFromResId();
  }

  private long needleAngle() {
    float[] values = new float[9];
    ((ImageView) meter.findViewById(R.id.Needle)).getImageMatrix().getValues(values);
    // For a pure rotation by θ, scale-x is cos θ and skew-y is sin θ, so atan2 recovers θ, which
    // is rounded to whole degrees.
    return Math.round(Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])));
  }

  @Test
  public void poweredOnMeterShowsAverageAxesExtremesBarAndNeedle() {
    start();
    assertFalse(Phone.shown(meter, R.id.fieldS));
    Phone.click(meter, R.id.MainSwitch);
    assertTrue(Phone.shown(meter, R.id.fieldS));
    assertEquals(R.raw.click, Phone.player.getSourceResId());
    assertEquals(ShadowMediaPlayer.State.STARTED, Phone.player.getState());

    // (30, 40, 0) has strength √(30² + 40²) = 50, and each reading also overwrites X, Y and Z.
    Phone.read(30, 40, 0);
    // (9 * 45 + 50) / 10
    assertEquals("45", text(R.id.fieldS));
    assertEquals("30", text(R.id.X));
    assertEquals("40", text(R.id.Y));
    assertEquals("0", text(R.id.Z));
    // (60, 80, 0) has strength 100 and (0, 0, 150) has strength 150; Z shows only the last
    // reading.
    Phone.read(60, 80, 0);
    Phone.read(0, 0, 150);
    // (7 * 45 + 50 + 100 + 150) / 10
    assertEquals("61", text(R.id.fieldS));
    assertEquals("150", text(R.id.Z));
    assertEquals("61", text(R.id.Max));
    // Min keeps the first average of 45, while Max follows the rising average up to 61.
    assertEquals("45", text(R.id.Min));
    // range 150 / 6 = 25: 61 lies in the third band
    assertEquals(R.drawable.led_bar_3, barLevel());
    // 61 * 75 / 150
    assertEquals(30, needleAngle());

    // After power-off the reading is hidden, and later readings leave the bar on its off image and
    // the needle at 0°.
    Phone.click(meter, R.id.MainSwitch);
    assertFalse(Phone.shown(meter, R.id.fieldS));
    Phone.read(0, 0, 150);
    assertEquals(R.drawable.led_bar_off, barLevel());
    assertEquals(0, needleAngle());
  }

  @Test
  public void maxNeverFallsAndMinNeverRises() {
    start();
    Phone.click(meter, R.id.MainSwitch);
    // the first average is (9 * 45 + 400) / 10
    Phone.readTen(0, 0, 400);
    // averages 360, then (8 * 400 + 0 + 410) / 10
    Phone.read(0, 0, 0);
    Phone.read(0, 0, 410);
    assertEquals("361", text(R.id.fieldS));
    // Max keeps 400 although the average then drops to 360 and 361, and Min keeps the first
    // average of 80.5, which is shown as 80.
    assertEquals("400", text(R.id.Max));
    assertEquals("80", text(R.id.Min));
  }

  @Test
  public void rangeFromProgress2SetsTheBarBands() {
    // progress2 is stored before start, so the meter picks up the range when it is created.
    Phone.prefs().edit().putInt("progress2", 60).commit();
    start();
    Phone.click(meter, R.id.MainSwitch);
    // range 10: an average of 50 fills all six bands
    Phone.readTen(30, 40, 0);
    assertEquals("50", text(R.id.fieldS));
    assertEquals(R.drawable.led_bar_6, barLevel());
    // Far above the range every band is lit, and the needle stops at 62° rather than the 375° that
    // 50 * 75 / 10 would give.
    assertEquals(62, needleAngle());
  }

  @Test
  public void gaussUnitShowsHundredthsAndUnitTwoFoldsIntoIt() {
    // unit2 = 2 still shows the R.string.unit2 label, and on2 false keeps the click sound off.
    Phone.prefs().edit().putInt("unit2", 2).putBoolean("on2", false).commit();
    start();
    assertEquals(meter.getString(R.string.unit2), text(R.id.unit));
    Phone.click(meter, R.id.MainSwitch);
    Phone.read(30, 40, 0);
    // Values show as a hundredth of the raw figure: 50 as 0.5, X 30 as 0.3, and Max 45 as 0.45.
    assertEquals("0.5", text(R.id.fieldS));
    assertEquals(0.3, Double.parseDouble(text(R.id.X)), 1e-6);
    assertEquals(0.45, Double.parseDouble(text(R.id.Max)), 1e-6);
  }

  @Test
  public void noClickSoundWhenBeepIsOff() {
    Phone.prefs().edit().putBoolean("on2", false).commit();
    start();
    // Phone.player is cleared first, so the assertion sees only what the click itself did.
    Phone.player = null;
    Phone.click(meter, R.id.MainSwitch);
    assertEquals(null, Phone.player);
  }

  @Test
  public void thanksToastOnlyOnTheFirstStart() {
    start();
    assertEquals(meter.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    // The second start shares the first one's preferences, so the thanks toast must not appear
    // again.
    start();
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void panelChooserCyclesPanelsAndBackgroundsAndSavesThemOnClose() {
    start();
    Phone.click(meter, R.id.MainSwitch);
    Phone.click(meter, R.id.fonts);
    assertFalse("choosing panels powers off", Phone.shown(meter, R.id.fieldS));
    assertTrue(Phone.shown(meter, R.id.front_left));
    Phone.click(meter, R.id.front_right);
    assertEquals(R.drawable.emf_body_2, Phone.background(meter.findViewById(R.id.imageView1)));
    Phone.click(meter, R.id.front_left);
    Phone.click(meter, R.id.front_left);
    assertEquals(R.drawable.emf_body_3, Phone.background(meter.findViewById(R.id.imageView1)));
    Phone.click(meter, R.id.back_left);
    assertEquals(R.drawable.emf_wood_background, Phone.background(meter.findViewById(R.id.mylayout)));
    Phone.click(meter, R.id.back_right);
    Phone.click(meter, R.id.back_right);
    assertEquals(R.drawable.emf_green_jpg, Phone.background(meter.findViewById(R.id.mylayout)));
    // Tapping fonts again hides the arrows and writes front2 = 3 and back2 = 2, which the next
    // start reads back.
    Phone.click(meter, R.id.fonts);
    assertFalse(Phone.shown(meter, R.id.front_left));
    assertEquals(3, Phone.prefs().getInt("front2", 0));
    assertEquals(2, Phone.prefs().getInt("back2", 0));

    start();
    assertEquals(R.drawable.emf_body_3, Phone.background(meter.findViewById(R.id.imageView1)));
    assertEquals(R.drawable.emf_green_jpg, Phone.background(meter.findViewById(R.id.mylayout)));
  }

  @Test
  public void keepOnHelpAndMenu() {
    start();
    Phone.click(meter, R.id.keep_on);
    // keep_on sets FLAG_KEEP_SCREEN_ON on the window and swaps the button image; a second tap
    // clears the flag.
    assertTrue(shadowOf(meter.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    assertEquals(R.drawable.screen_on_tmp, Phone.background(meter.findViewById(R.id.keep_on)));
    Phone.click(meter, R.id.keep_on);
    assertFalse(shadowOf(meter.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

    Phone.click(meter, R.id.help);
    AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(meter.getString(R.string.helptxt), shadowOf(help).getMessage().toString());

    Phone.click(meter, R.id.menu);
    // Phone.next gives the class of the activity the tap started.
    assertEquals(Options.class, Phone.next(meter));
  }

  @Test
  public void firstBackKeyFinishesAndStoresShowRate2() {
    start();
    // showRate2 is read with a default of 2, so the test passes only if the back press actually
    // wrote 1.
    meter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(meter.isFinishing());
    assertEquals(1, Phone.prefs().getInt("showRate2", 2));
  }
}
