package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

  @Before
  public void setUp() {
    Phone.setUp();
    // the promo has been rolled already
    Phone.prefs().edit().putBoolean("promo_check", true).commit();
  }

  @Test
  public void launcherOpensIntroWhoseEntriesOpenTheirScreens() throws Exception {
    Activity intro = Phone.launch().get();
    assertTrue(intro instanceof Intro);

    Phone.click(intro, R.id.emf_classic);
    assertEquals(MainActivity.class, Phone.next(intro));
    Phone.click(intro, R.id.magnetometer);
    assertEquals(Magnetometer.class, Phone.next(intro));
    Phone.click(intro, R.id.simple);
    assertEquals(Magnetometer_Simple.class, Phone.next(intro));
    Phone.click(intro, R.id.bar_btn);
    assertEquals(Magnetometer_Bar.class, Phone.next(intro));
  }
}
