/*
 * Mutable record: bitrate, live time and sent size are preformatted text, while the dimensions,
 * queue size and stream id stay ints.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * One second's upload statistics, formatted for display.
 */
public class UploadStatistics {
    public String uploaderAddress;
    public String sdkVersion;
    public int cameraWidth;
    public int cameraHeight;
    public String bitrate;
    public int queueSize;
    public String liveTime;
    public String sentSize;
    public int streamId;
}
