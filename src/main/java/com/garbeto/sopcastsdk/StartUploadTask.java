/*
 * Runnable that starts the upload on the view, reached through the success task and its callback.
 */
package com.garbeto.sopcastsdk;

class StartUploadTask implements Runnable {
    final UploadServerSuccessTask parent;

    StartUploadTask(UploadServerSuccessTask task) {
        parent = task;
    }

    @Override
    public void run() {
        parent.parent.liveView.startUpload();
    }
}
