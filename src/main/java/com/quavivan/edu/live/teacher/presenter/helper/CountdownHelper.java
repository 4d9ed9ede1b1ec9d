/*
 * Runs one Android CountDownTimer at a time and forwards its ticks and finish to a single
 * CountdownListener; the running flag, not the timer reference, decides whether start may create a
 * new timer.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.os.CountDownTimer;

public class CountdownHelper {

    public CountDownTimer timer;
    private CountdownListener listener;
    private boolean running = false;

    public CountdownListener getListener() {
        return listener;
    }

    public void start(long total, long interval, CountdownListener listener) {
        // A call while running is ignored, listener included; TickCountdownTimer calls stop on
        // finish, which lets start run again.
        if (!isRunning()) {
            setListener(listener);
            setRunning(true);
            timer = new TickCountdownTimer(this, total, interval);
            timer.start();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        setRunning(false);
    }

    public boolean isRunning() {
        return running;
    }
}
