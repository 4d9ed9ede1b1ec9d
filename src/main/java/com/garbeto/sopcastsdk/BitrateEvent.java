package com.garbeto.sopcastsdk;

/**
 * Posted on EventBus once a second while living: the kilobytes sent in the last second and the
 * queue size.
 */
public class BitrateEvent {
    public int kbps;
    public int queueSize;
}
