/*
 * Bridges Android CountDownTimer callbacks to the owning CountdownHelper's listener.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.os.CountDownTimer;

class TickCountdownTimer extends CountDownTimer {

    final CountdownHelper owner;

    TickCountdownTimer(CountdownHelper owner, long total, long interval) {
        super(total, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (null != owner.getListener()) {
            owner.getListener().onFinish();
        }
        // stop runs after the listener, so the helper still reads as running inside onFinish.
        owner.stop();
    }

    @Override
    public void onTick(long millUntilFinished) {
        if (null != owner.getListener()) {
            // Integer division floors: 4999 ms left reports 4.
            owner.getListener().onTick(millUntilFinished / 1000L);
        }
    }
}
