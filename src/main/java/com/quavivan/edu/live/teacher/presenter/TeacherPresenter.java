/*
 * Connects a TeacherView to a TeacherInfoModel built with the same HttpService and CacheStore the
 * presenter was given. Both fetch methods hand the model one shared callback, made with this
 * presenter, and do nothing when no model is attached.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.contract.TeacherView;
import com.quavivan.edu.live.teacher.model.TeacherInfoModel;
import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

public class TeacherPresenter extends BasePresenter<TeacherView, TeacherInfoModel> {

    /**
     * Created once and reused, so the disk read and the server read answer through the same
     * object.
     */
    private ResultCallback<TeacherInfo> infoCallback = new TeacherInfoCallback(this);

    public TeacherPresenter(HttpService httpClient, CacheStore cacheStore) {
        super(httpClient, cacheStore);
        attachModel(new TeacherInfoModel(httpClient, cacheStore));
    }

    /** The teacher info kept on disk (null when none). */
    public void fetchInfo() {
        if (getModel() != null) {
            getModel().fetchInfo(infoCallback);
        }
    }

    /** The teacher info from the server; kept on disk when refresh is set. */
    public void fetchInfoWithRefresh(boolean refresh) {
        if (getModel() != null) {
            getModel().fetchInfoWithRefresh(refresh, infoCallback);
        }
    }
}
