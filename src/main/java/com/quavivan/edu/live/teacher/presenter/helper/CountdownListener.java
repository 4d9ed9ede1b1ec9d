package com.quavivan.edu.live.teacher.presenter.helper;

public interface CountdownListener {

    /**
     * Receives whole seconds remaining from TickCountdownTimer.
     */
    void onTick(long seconds);

    void onFinish();
}
