package com.garbeto.sopcastsdk;

/**
 * Errors that end a live session; the listener hears them through onError.
 */
public enum LiveError {
    GET_UPLOAD_URL_FAIL,
    GET_UPLOAD_SERVER_FAIL,
    CONNECT_SOCKET_FAIL,
    AUTH_FAIL,
    RECONNECT_TIMEOUT
}
