/*
 * Robolectric tests of recording from the classic meter to text files on external storage.
 * startRecording powers the meter on, feeds one reading of (30, 40, 0) and taps the record button.
 * Each test then lets time pass with Phone.idle and inspects the files that Phone.recordings
 * finds. The checks cover the four header lines, one tab-separated row per sample, stops by a
 * second tap, power-off, pause or the timer, the split into parts of 2,500 rows, and a refusal to
 * record when storage is removed.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassicRecordingTest {

  private ActivityController<MainActivity> controller;
  private MainActivity meter;

  @Before
  public void setUp() {
    Phone.setUp();
    // Each test starts with storage mounted; one test switches it to removed before recording.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  private void startRecording() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    meter = controller.get();
    Phone.click(meter, R.id.MainSwitch);
    Phone.read(30, 40, 0);
    Phone.click(meter, R.id.classic_rec);
  }

  /** Rows written so far: the file's lines less the four header lines. */
  private static int rows(File file) throws Exception {
    return Phone.lines(file).size() - 4;
  }

  @Test
  public void recordsOneRowPerSampleUntilTheSecondTap() throws Exception {
    startRecording();
    Phone.idle(33 * 5);
    Phone.click(meter, R.id.classic_rec);
    List<File> files = Phone.recordings();
    assertEquals(1, files.size());
    File file = files.get(0);
    // Files sit two folders below a directory whose name starts with the app's name, and the first
    // part ends in " Part 1.txt".
    assertTrue(file.getParentFile().getParentFile().getName().startsWith("Ultimate EMF Detector Pro"));
    assertTrue(file.getName().endsWith(" Part 1.txt"));
    List<String> lines = Phone.lines(file);
    assertEquals("Unit is microTesla", lines.get(0));
    assertEquals("#\tValue \tX \tY \tZ \tTime", lines.get(2));
    assertTrue(lines.get(4).startsWith("1\t50.0\t30.0\t40.0\t0.0\t"));
    int rows = rows(file);
    // Five 33 ms steps give five or six rows; the bound allows for the row around the tap.
    assertTrue("rows: " + rows, rows >= 5 && rows <= 6);
    Phone.idle(33 * 5);
    // After the second tap, more time adds no rows.
    assertEquals(rows, rows(file));
  }

  @Test
  public void gaussRecordingAndPowerOffClosesTheFile() throws Exception {
    // With unit2 = 1 the recording is in Gauss, a hundredth of the raw value: the average 50
    // becomes 0.5 and X 30 becomes 0.3.
    Phone.prefs().edit().putInt("unit2", 1).commit();
    startRecording();
    Phone.idle(33 * 3);
    Phone.click(meter, R.id.MainSwitch);
    File file = Phone.recordings().get(0);
    List<String> lines = Phone.lines(file);
    assertEquals("Unit is Gauss", lines.get(0));
    assertTrue(lines.get(4).startsWith("1\t0.5\t0.3\t0.4\t0.0\t"));
    int rows = rows(file);
    Phone.idle(33 * 5);
    assertEquals(rows, rows(file));
  }

  @Test
  public void pauseClosesTheFile() throws Exception {
    startRecording();
    Phone.idle(33 * 3);
    // Pause alone ends the recording, and resume does not restart it, so the row count stays put.
    controller.pause();
    File file = Phone.recordings().get(0);
    int rows = rows(file);
    assertTrue(rows >= 3);
    controller.resume();
    Phone.idle(33 * 5);
    assertEquals(rows, rows(file));
  }

  @Test
  public void a2500RowPartIsFollowedByTheNextPart() throws Exception {
    startRecording();
    // 100,000 ms at one row per 33 ms is about 3,030 rows, more than one part holds. Part 1 ends
    // at exactly 2,500 rows and part 2 takes the rest.
    Phone.idle(100_000);
    List<File> files = Phone.recordings();
    assertEquals(2, files.size());
    assertEquals(2500, rows(files.get(0)));
    assertTrue(files.get(1).getName().endsWith(" Part 2.txt"));
  }

  @Test
  public void timerClosesTheFile() throws Exception {
    // timer_cl on with timeout_cl = 1 sets a limit of one minute, announced in the toast as 0 h
    // and 1 min.
    Phone.prefs().edit().putBoolean("timer_cl", true).putInt("timeout_cl", 1).commit();
    startRecording();
    assertTrue(ShadowToast.showedToast(meter.getString(R.string.duration) + " 0 h and 1 min"));
    Phone.idle(61_000);
    File file = Phone.recordings().get(0);
    int rows = rows(file);
    // One minute at one row per 33 ms is about 1,818 rows, inside the 1,700 to 1,900 window.
    assertTrue("rows: " + rows, rows > 1700 && rows < 1900);
    Phone.idle(33 * 5);
    assertEquals(rows, rows(file));
  }

  @Test
  public void aManualStopLeavesTheNextRecordingItsWholeTimer() throws Exception {
    Phone.prefs().edit().putBoolean("timer_cl", true).putInt("timeout_cl", 1).commit();
    startRecording();
    // The first recording stops at 20 s and a second one starts at 30 s. At 70 s the first minute
    // is long gone but the button still animates; by 91 s the second recording's own minute has
    // passed and the button is off.
    Phone.idle(20_000);
    Phone.click(meter, R.id.classic_rec);
    Phone.idle(10_000);
    Phone.click(meter, R.id.classic_rec);
    // past the first recording's minute the second one still runs, and it ends after its own
    Phone.idle(40_000);
    assertEquals(R.drawable.rec_btn_anim, Phone.background(meter.findViewById(R.id.classic_rec)));
    Phone.idle(21_000);
    assertEquals(R.drawable.rec_off_xml, Phone.background(meter.findViewById(R.id.classic_rec)));
  }

  @Test
  public void removedStorageToastsAndWritesNothing() throws Exception {
    // With storage removed, the tap shows a toast, creates no file and leaves the button on its
    // off image.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    startRecording();
    assertEquals("SD card not available", ShadowToast.getTextOfLatestToast());
    assertEquals(0, Phone.recordings().size());
    assertEquals(R.drawable.rec_off_xml, Phone.background(meter.findViewById(R.id.classic_rec)));
  }
}
