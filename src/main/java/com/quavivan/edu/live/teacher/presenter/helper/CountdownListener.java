package com.quavivan.edu.live.teacher.presenter.helper;

public interface CountdownListener {

    /**
     * Receives whole seconds remaining from TickCountdownTimer, whatever the parameter name says.
     */
    void onTick(long millUntilFinished);

    void onFinish();
}
