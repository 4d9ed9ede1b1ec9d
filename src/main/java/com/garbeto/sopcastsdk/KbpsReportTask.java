/*
 * Sends one measured upload rate to the statistics reporter, together with the view's app, user
 * and room ids and its report tag and extra, reaching the view through the bitrate monitor that
 * created it.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.StatisticsReporter;

class KbpsReportTask implements Runnable {
    final BitrateMonitorTask owner;
    final int kbps;

    KbpsReportTask(BitrateMonitorTask task, int kbpsValue) {
        owner = task;
        kbps = kbpsValue;
    }

    @Override
    public void run() {
        StatisticsReporter.reportKbps(owner.liveView.context,
                owner.liveView.serverInfo.getAppId(),
                owner.liveView.serverInfo.getUserId(),
                owner.liveView.serverInfo.getRoomId(),
                kbps, owner.liveView.reportTag, owner.liveView.reportExtra);
    }
}
