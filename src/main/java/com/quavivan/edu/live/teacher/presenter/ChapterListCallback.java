/*
 * Delivers a list of chapters to showChapters, or only the error message to showChapterError,
 * dropping the code. It serves the same model call as ChapterPageCallback and differs only in the
 * view method it calls.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Chapter;

import java.util.List;

class ChapterListCallback implements ResultCallback<List<Chapter>> {
    final ChapterPresenter presenter;

    ChapterListCallback(ChapterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().showChapterError(message);
    }

    @Override
    public void onSuccess(List<Chapter> list) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showChapters(list);
    }
}
