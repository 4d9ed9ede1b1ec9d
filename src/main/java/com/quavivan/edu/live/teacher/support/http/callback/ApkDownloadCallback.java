/*
 * Reports the progress of an apk download in a notification and starts the package installer once
 * the file has arrived. The callback owns a single Download. Each download event updates that
 * Download's state and byte counts, and show then pushes it to the DownloadNotificationKeeper, so
 * the notification always shows the latest values. Success shows the done state first and then
 * launches the install.
 */
package com.quavivan.edu.live.teacher.support.http.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.quavivan.edu.live.teacher.support.http.DownloadNotificationKeeper;
import com.quavivan.edu.live.teacher.support.http.model.Download;

import java.io.File;

/**
 * Shows an apk download in the notification (name, percent and size, then done or failed) and,
 * once the file is in, asks Android to install it.
 */
public class ApkDownloadCallback extends NoOpCallback<File> {

    /** The FileProvider (manifest) that hands the apk to the installer, after the package name. */
    static final String PROVIDER_SUFFIX = ".fileprovider";

    private final Context context;
    private final DownloadNotificationKeeper keeper;
    private final Download download = new Download();

    public ApkDownloadCallback(Context context, String name) {
        // The application context is kept because it outlives the screen that began the download.
        // That is also why install needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.keeper = new DownloadNotificationKeeper(this.context);
        download.setResName(name);
    }

    @Override
    public void onStarted() {
        show(Download.STATE_LOADING);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Both counts arrive with every progress call, so the total is refreshed each time rather
        // than set once.
        download.setLength(total);
        download.setCurrLength(current);
        show(Download.STATE_LOADING);
    }

    @Override
    public void onSuccess(File file) {
        // The notification switches to done before the installer is started.
        show(Download.STATE_DONE);
        install(file);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        show(Download.STATE_FAILED);
    }

    /**
     * Every state change, progress updates included, rebuilds the notification from the whole
     * Download.
     */
    private void show(int state) {
        download.setState(state);
        keeper.updateNotification(download);
    }

    private void install(File file) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
