/*
 * Checks for an app update by giving a Context and one reusable AppUpdateCallback to the
 * AppUpdateModel built in the constructor. The callback then pushes the outcome to the attached
 * view.
 */
package com.quavivan.edu.live.teacher.presenter;

import android.content.Context;

import com.quavivan.edu.live.teacher.contract.AppUpdateView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.AppUpdateModel;
import com.quavivan.edu.live.teacher.model.bean.AppUpdate;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

/**
 * 应用更新
 */
public class AppUpdatePresenter extends BasePresenter<AppUpdateView, AppUpdateModel> {

    /**
     * Holds this presenter, so each answer is checked against the view attached when the answer
     * arrives, not when the request was made.
     */
    private ResultCallback<AppUpdate> updateCallback = new AppUpdateCallback(this);

    public AppUpdatePresenter(HttpService httpClient, CacheStore cacheStore) {
        super(httpClient, cacheStore);
        attachModel(new AppUpdateModel(httpClient, cacheStore));
    }

    /**
     * 检查应用更新
     */
    public void checkAppUpdate(Context context) {
        // No request is made after onDestroy, which clears the model.
        if (getModel() != null) {
            getModel().checkUpdate(context, updateCallback);
        }
    }
}
