package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.entity.UploadStatistics;

/**
 * Posted on EventBus once a second while living.
 */
public class StatisticsEvent {
    public UploadStatistics statistics;
}
