package com.wellelix.ultimateemfdetectorpro;

import org.robolectric.util.ReflectionHelpers;

/** Waits for a started Tone_Generator's thread to open its audio track, so that stopping it ends the thread. */
final class Tones {

  private Tones() {
  }

  static void awaitPlaying(Object generator) throws InterruptedException {
    if (ReflectionHelpers.getField(generator, "thread") == null) {
      return;
    }
    for (int i = 0; i < 200 && ReflectionHelpers.getField(generator, "audioTrack") == null; i++) {
      Thread.sleep(10);
    }
  }
}
