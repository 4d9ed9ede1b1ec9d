/*
 * Lists, searches and fetches stats for lives through the LiveModel it creates, with one callback
 * object per request type so each answer reaches its own LiveListView method. Only the stats
 * request shows progress, and LiveStatsCallback is the only one of the three that hides it. All
 * three report errors through showLiveError.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.LiveListView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.LiveModel;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

import java.util.List;
import java.util.Map;

/**
 * 直播列表
 */
public class LiveListPresenter extends BasePresenter<LiveListView, LiveModel> {

    private ResultCallback<List<Live>> liveListCallback = new LiveListCallback(this);

    private ResultCallback<List<Live>> liveSearchCallback = new LiveSearchCallback(this);

    private ResultCallback<Map<String, String>> liveStatsCallback = new LiveStatsCallback(this);

    /**
     * No explicit super call: the HTTP service and cache store go only to the model.
     */
    public LiveListPresenter(HttpService httpClient, CacheStore cacheStore) {
        if (!isModelAttached()) {
            attachModel(new LiveModel(httpClient, cacheStore));
        }
    }

    public void loadLives() {
        if (isModelAttached()) {
            getModel().loadLives(liveListCallback);
        }
    }

    /**
     * Calls showStatsProgress here; LiveStatsCallback pairs it with hideStatsProgress on both
     * outcomes.
     */
    public void loadLiveStats(int liveId, int productId) {
        if (isViewAttached()) {
            getView().showStatsProgress();
        }
        if (isModelAttached()) {
            getModel().loadLiveStats(liveId, productId, liveStatsCallback);
        }
    }

    /**
     * The refresh flag and paging values go to the model as they are.
     */
    public void searchLives(String keyword, int page, int pageSize, boolean refresh) {
        if (isModelAttached()) {
            getModel().searchLives(keyword, page, pageSize, refresh, liveSearchCallback);
        }
    }
}
