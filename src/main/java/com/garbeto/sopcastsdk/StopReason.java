package com.garbeto.sopcastsdk;

/**
 * Why a live session stopped without an error.
 */
public enum StopReason {
    USER_STOP,
    BACKGROUND_KILL
}
