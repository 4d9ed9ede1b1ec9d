/*
 * Calls hideStatsProgress on both outcomes, pairing with showStatsProgress in loadLiveStats. It
 * then shows either the map through showLiveStats or the message through showLiveError. It does
 * nothing when the view is detached or collected.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

import java.util.Map;

class LiveStatsCallback implements ResultCallback<Map<String, String>> {
    final LiveListPresenter presenter;

    LiveStatsCallback(LiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideStatsProgress();
        presenter.getView().showLiveError(message);
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideStatsProgress();
        presenter.getView().showLiveStats(map);
    }
}
