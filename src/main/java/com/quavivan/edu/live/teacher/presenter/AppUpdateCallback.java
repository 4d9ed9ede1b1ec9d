/*
 * Relays the result of an app update check to the AppUpdateView of the presenter it holds. An
 * error goes to showError with its code and message; a result goes to showAppUpdate.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.AppUpdate;

class AppUpdateCallback implements ResultCallback<AppUpdate> {
    final AppUpdatePresenter presenter;

    AppUpdateCallback(AppUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // Drops the answer when the view has been detached or garbage collected, since getView
        // would then return null.
        if (!presenter.isViewAttached()) return;

        presenter.getView().showError(code, message);
    }

    @Override
    public void onSuccess(AppUpdate appUpdate) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().showAppUpdate(appUpdate);
    }
}
