/*
 * Builds one period of a sine wave as 16-bit mono PCM bytes and streams it again and again to an
 * AudioTrack on a background thread. setFrequency and setAmplitude only store pending values, and
 * genTone applies them. The playback loop calls genTone after each write, so a change is heard
 * from the next period on. stopSound stops, releases and clears audioTrack, which also ends the
 * loop in playSound's thread.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class Tone_Generator {
    private double duration = 1;
    private int sampleRate = 192000;
    private int numSamples;
    /**
     * Pending amplitude from setAmplitude; genTone copies it into amplitude, as it copies
     * baseFrequency into frequency.
     */
    private double temp_amplitude = 0.25;

    private double sample[];
    private double frequency;
    private double amplitude;
    private double pi = Math.PI;
    private double angle;
    private byte generatedSnd[];
    private double baseFrequency = 100;

    private volatile AudioTrack audioTrack;
    private Thread thread;

    public void setFrequency(int freq) {
        baseFrequency = freq;
    }

    public void setAmplitude(double amp) {
        temp_amplitude = amp;
    }

    /**
     * One period lasts 1/frequency seconds; at 100 Hz and 192000 samples per second that gives
     * 0.01 s, 1920 samples and 3840 bytes.
     */
    private void genTone() {
        frequency = baseFrequency;
        amplitude = temp_amplitude;
        duration = 1 / frequency;
        numSamples = (int) Math.round(duration * sampleRate);
        // Kept even so the pairwise fill below never writes past the end; e.g. 7 Hz gives 27429,
        // which becomes 27430.
        if ((numSamples % 2) != 0) {
            numSamples++;
        }
        sample = new double[numSamples];
        generatedSnd = new byte[2 * numSamples];
        // fill out the array
        angle = (pi * 2) / numSamples;
        // Only even indices are computed, and each value is copied into the following slot.
        for (int i = 0; i < numSamples; i += 2) {
            sample[i] = amplitude * Math.sin(angle * i);
            sample[i + 1] = sample[i];
        }

        // convert to 16 bit pcm sound array
        // assumes the sample buffer is normalised.
        int idx = 0;

        for (final double dVal : sample) {
            // scale to maximum amplitude
            final short val = (short) ((dVal * 32767));
            // in 16 bit wav PCM, first byte is the low order byte
            generatedSnd[idx++] = (byte) (val & 0x00ff);
            generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
        }
    }

    public void playSound() {
        genTone();
        thread = new Thread() {

            @Override
            public void run() {
                try {
                    int i = 0;
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, numSamples, AudioTrack.MODE_STREAM);
                    audioTrack.flush();
                    // Runs until stopSound sets audioTrack to null.
                    while (audioTrack != null) {
                        audioTrack.write(generatedSnd, 0, generatedSnd.length);
                        // play is called only after the first write, so the track already holds
                        // one period when it starts.
                        if (i == 0) {
                            audioTrack.play();
                        }
                        // Rebuilds the buffer so that new frequency or amplitude values reach the
                        // next write.
                        genTone();
                        i++;
                    }
                } catch (Exception e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
                } catch (OutOfMemoryError e) {
                    Log.e("YOUR_APP_LOG_TAG", "I got an error2", e);
                }
            }
        };
        thread.start();
    }

    public void stopSound() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
