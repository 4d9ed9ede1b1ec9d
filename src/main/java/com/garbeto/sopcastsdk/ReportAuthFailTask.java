/*
 * Sends one error report with code "204" and a fixed message, tagged with the device, room, app
 * and user ids from the view's server info; nothing is sent while server info is null.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.ErrorReporter;

class ReportAuthFailTask implements Runnable {
    final LFLiveView liveView;

    ReportAuthFailTask(LFLiveView view) {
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
                    "204",
                    "\u9a8c\u8bc1\u670d\u52a1\u5668\u5931\u8d25");
        }
    }
}
