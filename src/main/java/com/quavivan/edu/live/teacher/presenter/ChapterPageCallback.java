/*
 * Routes a page of chapters to showChapterPage, which keeps it apart from the list that
 * ChapterListCallback shows for the same model call. Errors reach the view as the message alone
 * through showChapterError, and the code is discarded.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Chapter;

import java.util.List;

class ChapterPageCallback implements ResultCallback<List<Chapter>> {
    final ChapterPresenter presenter;

    ChapterPageCallback(ChapterPresenter presenter) {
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
        presenter.getView().showChapterPage(list);
    }
}
