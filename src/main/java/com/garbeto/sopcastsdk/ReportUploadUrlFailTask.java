/*
 * Sends an error report with code "202" and a fixed message from the view's server info ids; the
 * upload url callback starts it on a new thread when the url response is rejected.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.report.ErrorReporter;

class ReportUploadUrlFailTask implements Runnable {
    final UploadUrlCallback callback;

    ReportUploadUrlFailTask(UploadUrlCallback urlCallback) {
        callback = urlCallback;
    }

    @Override
    public void run() {
        if (callback.liveView.serverInfo != null) {
            ErrorReporter.report(
                    callback.liveView.context,
                    callback.liveView.serverInfo.getDeviceId(),
                    callback.liveView.serverInfo.getRoomId(),
                    callback.liveView.serverInfo.getAppId(),
                    callback.liveView.serverInfo.getUserId(),
                    "202",
                    "\u83b7\u53d6\u6d41\u5a92\u4f53\u4fe1\u606f\u5931\u8d25");
        }
    }
}
