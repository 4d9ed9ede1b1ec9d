/*
 * Runnable wrapper that calls releaseLive on the given view when run.
 */
package com.garbeto.sopcastsdk;

class LiveViewReleaseTask implements Runnable {
    final LFLiveView liveView;

    LiveViewReleaseTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        liveView.releaseLive();
    }
}
