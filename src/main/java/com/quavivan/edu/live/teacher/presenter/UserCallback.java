/*
 * Completes the registration request started by AccountPresenter. It calls hideProgress, then
 * shows the returned user or the error code and message. When the view is detached or collected it
 * returns without touching the view.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.User;

class UserCallback implements ResultCallback<User> {
    final AccountPresenter presenter;

    UserCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showError(code, message);
    }

    @Override
    public void onSuccess(User user) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showUser(user);
    }
}
