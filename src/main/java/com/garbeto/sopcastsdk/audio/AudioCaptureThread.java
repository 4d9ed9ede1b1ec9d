package com.garbeto.sopcastsdk.audio;

import android.media.AudioRecord;

import java.util.Arrays;

public class AudioCaptureThread extends Thread {
    private AudioRecord recorder;
    private AudioEncoder encoder;
    private int bufferSize;
    private byte[] buffer;

    private volatile boolean stopped;
    private volatile boolean paused;
    private volatile boolean muted;

    /**
     * The encoder is started here, before run, and setListener relies on it being non-null.
     */
    public AudioCaptureThread(AudioRecord record) {
        this.bufferSize = AudioRecordUtils.getMinBufferSize();
        this.buffer = new byte[bufferSize];
        this.recorder = record;

        this.encoder = new AudioEncoder();
        encoder.start();
    }

    /**
     * The loop sees the flag only after its current read returns.
     */
    public void stopCapture() {
        this.stopped = true;
        this.encoder.stop();
        this.encoder = null;
    }

    public void setListener(AudioDataListener listener) {
        encoder.setListener(listener);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void run() {
        while (!stopped) {
            // Polls the flags once a second; an interrupt does not end the pause, a stop does.
            while (paused && !stopped) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // startRecording is never called here, so the caller must start the recorder.
            // Non-positive results are skipped and the loop reads again.
            int size = recorder.read(buffer, 0, bufferSize);
            if (size > 0) {
                // Muting still encodes a buffer of zeros rather than skipping it.
                if (muted) {
                    Arrays.fill(buffer, (byte) 0);
                }

                // Read once: stopCapture may clear the field from another thread meanwhile, and
                // encode does nothing once the encoder is stopped.
                AudioEncoder current = encoder;
                if (current != null) {
                    current.encode(buffer);
                }
            }
        }
    }
}
