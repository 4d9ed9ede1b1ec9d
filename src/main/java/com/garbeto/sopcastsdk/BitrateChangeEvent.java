package com.garbeto.sopcastsdk;

/**
 * Posted by the sender's bitrate monitor with the new video bitrate in kbps.
 */
public class BitrateChangeEvent {
    public int bitrate;
}
