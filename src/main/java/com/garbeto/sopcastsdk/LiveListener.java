package com.garbeto.sopcastsdk;

/**
 * Listener of an LFLiveView. onStateChanged and onError are called on the main thread; onStop is
 * called where the session was stopped.
 */
public interface LiveListener {
    void onStateChanged(LiveState state);

    void onError(LiveError error);

    void onStop(StopReason reason);
}
