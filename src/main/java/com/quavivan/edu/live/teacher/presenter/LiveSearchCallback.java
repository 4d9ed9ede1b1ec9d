/*
 * Delivers live search results to showSearchedLives, and failures, message only, to showLiveError.
 * It is created once per LiveListPresenter and reused, so every search request answers through
 * this one instance.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Live;

import java.util.List;

class LiveSearchCallback implements ResultCallback<List<Live>> {
    final LiveListPresenter presenter;

    LiveSearchCallback(LiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().showLiveError(message);
    }

    @Override
    public void onSuccess(List<Live> list) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showSearchedLives(list);
    }
}
