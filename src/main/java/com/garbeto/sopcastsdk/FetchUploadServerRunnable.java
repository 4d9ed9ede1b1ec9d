/*
 * Runnable that asks the view, reached through the upload url callback, to fetch upload server
 * info.
 */
package com.garbeto.sopcastsdk;

class FetchUploadServerRunnable implements Runnable {
    final UploadUrlCallback callback;

    FetchUploadServerRunnable(UploadUrlCallback urlCallback) {
        callback = urlCallback;
    }

    @Override
    public void run() {
        callback.liveView.getUploadServerInfo();
    }
}
