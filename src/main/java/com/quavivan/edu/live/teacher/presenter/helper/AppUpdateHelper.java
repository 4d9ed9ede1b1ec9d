/*
 * Builds an AppUpdatePresenter from the session's HTTP service and cache store and registers
 * itself as that presenter's view, so check() leads to a later call of showAppUpdate or showError.
 * showAppUpdate drops the offer when the screen is finishing or the version is not higher;
 * otherwise it shows a dialog whose accept button starts download. download names the apk after
 * the package and version code, puts it in the download folder and hands the request to xUtils
 * with ApkDownloadCallback.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.AppUpdateView;
import com.quavivan.edu.live.teacher.model.bean.AppUpdate;
import com.quavivan.edu.live.teacher.presenter.AppUpdatePresenter;
import com.quavivan.edu.live.teacher.support.http.RequestManager;
import com.quavivan.edu.live.teacher.support.http.callback.ApkDownloadCallback;
import com.quavivan.edu.live.teacher.util.StorageDirs;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * The update check of a screen: asks the server for its newest version, offers it when it is newer
 * than the installed app, and on accepting downloads the apk (notification, then install). The
 * screen keeps this helper in a field (the presenter holds its view weakly), calls check(), and
 * onDestroy() from its own onDestroy.
 */
public class AppUpdateHelper implements AppUpdateView {

    /** The folder (under StorageDirs) that downloaded apks go in. */
    static final String DOWNLOAD_DIR = "download";

    private final Activity activity;
    private final AppUpdatePresenter presenter;

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
        AppSession app = AppSession.getInstance();
        presenter = new AppUpdatePresenter(app.getHttpService(activity), app.getCacheStore());
        presenter.attachView(this);
    }

    public void check() {
        presenter.checkAppUpdate(activity);
    }

    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void showAppUpdate(final AppUpdate appUpdate) {
        // A dialog over a finishing activity can fail for lack of a window, so such offers are
        // dropped.
        if (activity.isFinishing() || !isNewer(appUpdate, installedVersionCode(activity))) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_offer_title, appUpdate.getVersionName()))
                .setMessage(appUpdate.getDescription())
                .setPositiveButton(R.string.update_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(appUpdate);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    @Override
    public void showError(int code, String message) {
        // The code is ignored; only the message is shown.
        AppSession.getInstance().showToast(activity, message);
    }

    private void download(AppUpdate appUpdate) {
        // Passed to ApkDownloadCallback as the download's name: the app name, a space and the
        // version name.
        String name = activity.getString(R.string.app_name) + " " + appUpdate.getVersionName();
        // A package app.pkg with version code 13 saves to app.pkg-13.apk, so offering the same
        // code again targets the same file.
        File apk = new File(StorageDirs.getStorageDir(activity, DOWNLOAD_DIR),
                activity.getPackageName() + "-" + appUpdate.getVersionCode() + ".apk");
        RequestParams params = new RequestParams(RequestManager.resolve(appUpdate.getUrl()));
        params.setSaveFilePath(apk.getAbsolutePath());
        x.http().get(params, new ApkDownloadCallback(activity, name));
    }

    /** Only a higher version code can be installed over the app. */
    static boolean isNewer(AppUpdate appUpdate, int installedVersionCode) {
        // Equal codes are not newer: with 12 installed, an offer of 12 shows nothing and an offer
        // of 13 shows the dialog.
        return appUpdate.getVersionCode() > installedVersionCode;
    }

    static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package reads as 0, so any offered code above 0 counts as newer.
            return 0;
        }
    }
}
