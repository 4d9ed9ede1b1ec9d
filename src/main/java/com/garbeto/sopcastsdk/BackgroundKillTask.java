/*
 * Ends a live session that is connecting, reconnecting or living by closing it and telling any
 * listener it stopped for a background kill; other states are left alone.
 */
package com.garbeto.sopcastsdk;

class BackgroundKillTask implements Runnable {
    final LFLiveView liveView;

    BackgroundKillTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        if (liveView.state == LiveState.CONNECTING ||
                liveView.state == LiveState.RECONNECTING ||
                liveView.state == LiveState.LIVING) {
            SopLog.info("SopCast", "Background stop Live");
            liveView.closeSession();

            if (liveView.listener != null) {
                liveView.listener.onStop(StopReason.BACKGROUND_KILL);
            }
        }
    }
}
