package com.wellelix.ultimateemfdetectorpro;

import org.robolectric.util.ReflectionHelpers;

/** Waits for a Tone_Generator's thread to open its audio track. */
final class Tones {

  private Tones() {
  }

  static void awaitPlaying(Object generator) throws InterruptedException {
    for (int i = 0; i < 200 && ReflectionHelpers.getField(generator, "audioTrack") == null; i++) {
      Thread.sleep(10);
    }
  }
}
