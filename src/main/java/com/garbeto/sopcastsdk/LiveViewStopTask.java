/*
 * Runnable wrapper that calls stopLive on the given view when run.
 */
package com.garbeto.sopcastsdk;

class LiveViewStopTask implements Runnable {
    final LFLiveView liveView;

    LiveViewStopTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        liveView.stopLive();
    }
}
