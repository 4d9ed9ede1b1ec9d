/*
 * Takes the single string from a chapter detail request and shows it through showChapterDetail; on
 * error it shows only the message. Both paths call hideProgress first, after loadChapterDetail has
 * called showChapterProgress.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

class ChapterNameCallback implements ResultCallback<String> {
    final ChapterPresenter presenter;

    ChapterNameCallback(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showChapterError(message);
    }

    @Override
    public void onSuccess(String name) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().hideProgress();
        presenter.getView().showChapterDetail(name);
    }
}
