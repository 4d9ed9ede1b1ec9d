/*
 * Forwards the list of lives from loadLives to showLives, or only the error message to
 * showLiveError. The search and stats callbacks of the same presenter also use showLiveError.
 * Nothing reaches the view once it is gone.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Live;

import java.util.List;

class LiveListCallback implements ResultCallback<List<Live>> {
    final LiveListPresenter presenter;

    LiveListCallback(LiveListPresenter presenter) {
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
        presenter.getView().showLives(list);
    }
}
