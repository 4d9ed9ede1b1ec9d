/*
 * Sends one statistics report with the view's app, user and room ids; server info must already be
 * set, as it is read without a null check.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.StatisticsReporter;

class ReportStatisticsTask implements Runnable {
    final LFLiveView liveView;

    ReportStatisticsTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        StatisticsReporter.report(
                liveView.context,
                liveView.serverInfo.getAppId(),
                liveView.serverInfo.getUserId(),
                liveView.serverInfo.getRoomId());
    }
}
