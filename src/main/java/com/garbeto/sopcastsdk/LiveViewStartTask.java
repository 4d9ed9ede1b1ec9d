/*
 * Runnable wrapper that calls startLive on the given view when run.
 */
package com.garbeto.sopcastsdk;

class LiveViewStartTask implements Runnable {
    final LFLiveView liveView;

    LiveViewStartTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        liveView.startLive();
    }
}
