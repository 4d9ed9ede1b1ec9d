/*
 * Copy of whole kilobytes written and packets counted as queued, returned by getStats.
 */
package com.garbeto.sopcastsdk.sender;

public class SendStats {
    public int sentKb;
    public int queueSize;
}
