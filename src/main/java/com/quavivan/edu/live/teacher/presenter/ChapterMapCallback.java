/*
 * Takes the string-to-string map from a chapter stats request and passes it to showChapterStats,
 * or passes the error message to showChapterError. Both paths call hideProgress first, after
 * loadChapterStats has called showChapterProgress.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

import java.util.Map;

class ChapterMapCallback implements ResultCallback<Map<String, String>> {
    final ChapterPresenter presenter;

    ChapterMapCallback(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showChapterError(message);
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().hideProgress();
        presenter.getView().showChapterStats(map);
    }
}
