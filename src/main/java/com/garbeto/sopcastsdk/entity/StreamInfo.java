/*
 * Immutable record of one stream's start time in milliseconds, set once in the constructor.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * One stream: the time in milliseconds it was started, sent in the handshake.
 */
public class StreamInfo {
    private final long timestamp;

    public StreamInfo(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
