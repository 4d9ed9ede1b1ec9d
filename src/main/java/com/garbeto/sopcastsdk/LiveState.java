package com.garbeto.sopcastsdk;

/**
 * States of a live session: IDLE until started, CONNECTING through the upload url, server info and
 * handshake steps, LIVING while the stream is sent, RECONNECTING after the socket failed.
 */
public enum LiveState {
    IDLE,
    CONNECTING,
    LIVING,
    RECONNECTING
}
