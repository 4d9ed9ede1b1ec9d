/*
 * Wraps one error type so that notifying the view of it can be passed around and run later as a
 * Runnable.
 */
package com.garbeto.sopcastsdk;

class ErrorNotifyTask implements Runnable {
    final LFLiveView liveView;
    final LiveError errorType;

    ErrorNotifyTask(LFLiveView view, LiveError error) {
        liveView = view;
        errorType = error;
    }

    @Override
    public void run() {
        liveView.notifyError(errorType);
    }
}
