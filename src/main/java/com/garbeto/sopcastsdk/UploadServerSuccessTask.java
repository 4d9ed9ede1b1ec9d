/*
 * Runs on the view's handler after server params are stored and starts the upload on a new thread
 * so that thread is not blocked by it.
 */
package com.garbeto.sopcastsdk;

class UploadServerSuccessTask implements Runnable {
    final UploadServerCallback parent;

    UploadServerSuccessTask(UploadServerCallback callback) {
        parent = callback;
    }

    @Override
    public void run() {
        new Thread(new StartUploadTask(this)).start();
    }
}
