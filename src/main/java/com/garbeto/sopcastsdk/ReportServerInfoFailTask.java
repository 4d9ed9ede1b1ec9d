/*
 * Sends an error report with code "202" and the same message as the upload url failure report,
 * reaching the view through the upload server callback, which starts it on a new thread when the
 * server response has no params.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.ErrorReporter;

class ReportServerInfoFailTask implements Runnable {
    final UploadServerCallback parent;

    ReportServerInfoFailTask(UploadServerCallback callback) {
        parent = callback;
    }

    @Override
    public void run() {
        if (parent.liveView.serverInfo != null) {
            ErrorReporter.report(
                    parent.liveView.context,
                    parent.liveView.serverInfo.getDeviceId(),
                    parent.liveView.serverInfo.getRoomId(),
                    parent.liveView.serverInfo.getAppId(),
                    parent.liveView.serverInfo.getUserId(),
                    "202",
                    "\u83b7\u53d6\u6d41\u5a92\u4f53\u4fe1\u606f\u5931\u8d25");
        }
    }
}
