package com.wellelix.ultimateemfdetectorpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.NumberPicker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The phone the app runs on: its magnetometer, its media, its settings and the launcher. */
final class Phone {

  static Sensor sensor;
  /** The media player the app made last. */
  static ShadowMediaPlayer player;

  private Phone() {
  }

  static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  static SharedPreferences prefs() {
    return PreferenceManager.getDefaultSharedPreferences(context());
  }

  /** A phone with a magnetometer, whose sounds the host can play. */
  static void setUp() {
    SensorManager manager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
    sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    shadowOf(manager).addSensor(sensor);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
  }

  /** Delivers one magnetometer reading (microtesla) to the registered listeners. */
  static void read(float x, float y, float z) {
    SensorManager manager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
    shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
        .setValues(new float[] {x, y, z}).setTimestamp(System.nanoTime()).build());
  }

  /** Delivers the same reading ten times, filling the meters' ten-reading averages. */
  static void readTen(float x, float y, float z) {
    for (int i = 0; i < 10; i++) {
      read(x, y, z);
    }
  }

  /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
  static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
    Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup();
  }

  static <T extends Activity> T start(Class<T> type) {
    return Robolectric.buildActivity(type, new Intent(context(), type)).setup().get();
  }

  static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    idle(0);
  }

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static Class<?> next(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null || next.getComponent() == null ? null : classOf(next);
  }

  private static Class<?> classOf(Intent intent) {
    try {
      return Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Turns the hours up to 1, the minutes to 0 and the hours back to 0, as a user does. */
  static void pickZeroHours(Activity activity) {
    NumberPicker hours = activity.findViewById(R.id.timer_hours);
    hours.setValue(1);
    shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 0, 1);
    ((NumberPicker) activity.findViewById(R.id.timer_minutes)).setValue(0);
    hours.setValue(0);
    shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 1, 0);
  }

  /** The drawable resource a view's background was made from. */
  static int background(View view) {
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  /** The recordings under the app's external files folder, oldest part first. */
  static List<File> recordings() throws IOException {
    try (Stream<Path> paths = Files.walk(context().getExternalFilesDir(null).toPath())) {
      return paths.filter(Files::isRegularFile).map(Path::toFile).sorted().collect(Collectors.toList());
    }
  }

  static List<String> lines(File file) throws IOException {
    return Files.readAllLines(file.toPath());
  }

  static boolean shown(Activity activity, int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }
}
