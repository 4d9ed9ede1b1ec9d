/*
 * Sends one error report with code "203" and a fixed message, filled from the device, room, app
 * and user ids in the view's server info; a null server info means no report.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.ErrorReporter;

class ReportSocketFailTask implements Runnable {
    final LFLiveView liveView;

    ReportSocketFailTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        if (liveView.serverInfo != null) {
            ErrorReporter.report(
                    liveView.context,
                    liveView.serverInfo.getDeviceId(),
                    liveView.serverInfo.getRoomId(),
                    liveView.serverInfo.getAppId(),
                    liveView.serverInfo.getUserId(),
                    "203",
                    "\u8fde\u63a5socket\u5931\u8d25");
        }
    }
}
