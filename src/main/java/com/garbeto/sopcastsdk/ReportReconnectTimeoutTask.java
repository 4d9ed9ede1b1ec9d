/*
 * Sends one error report with code "205" and a fixed message, using the device, room, app and user
 * ids held in the view's server info, and skips the report when that info is null.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.ErrorReporter;

class ReportReconnectTimeoutTask implements Runnable {
    final LFLiveView liveView;

    ReportReconnectTimeoutTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        if (liveView.serverInfo != null) {
            ErrorReporter.report(liveView.context,
                    liveView.serverInfo.getDeviceId(),
                    liveView.serverInfo.getRoomId(),
                    liveView.serverInfo.getAppId(),
                    liveView.serverInfo.getUserId(),
                    "205",
                    "\u91cd\u65b0\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6");
        }
    }
}
