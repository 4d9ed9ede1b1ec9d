/*
 * Holds the SDK's fixed encoder settings, its server endpoints and two mutable globals, bitrate
 * and reconnectTimeout, that any thread can change. serverUrl is applied to an endpoint only when
 * a request is built, so a property set later still takes effect.
 */
package com.garbeto.sopcastsdk.config;

/**
 * The SDK's settings. bitrate is the current video bitrate in kbps; the live view moves it when
 * the sender's monitor asks for a change.
 */
public class SdkConstants {
    public static final String sdkVersion = "1.0.0";

    /**
     * Not final, so every later reader sees a change; 800 means 800 kbps.
     */
    public static int bitrate = 800;

    public static final int videoWidth = 640;
    public static final int videoHeight = 480;
    public static final int videoFps = 15;
    public static final int audioSampleRate = 44100;

    /** How long a lost upload socket is retried before the session ends, in milliseconds. */
    public static int reconnectTimeout = 10000;

    /** How long a live view may stay in the background before it is closed, in milliseconds. */
    public static int backgroundKillDelay = 60000;

    public static final String uploadUrlUrl = "https://live.example/live/upload_url";
    public static final String errorReportUrl = "https://live.example/report/error";
    public static final String statisticsReportUrl = "https://live.example/report/statistics";

    /**
     * Every url the SDK requests goes through here: when the system property edu.server is set
     * (for example http://127.0.0.1:8765), it replaces the url's scheme and host.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("edu.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // With the property set to S, a url whose path after the host is /live/upload_url becomes
        // S followed by /live/upload_url. A url with no slash after the host becomes S alone.
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
