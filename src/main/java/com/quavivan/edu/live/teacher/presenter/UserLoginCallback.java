/*
 * Completes a password login for LoginPresenter. hideProgress runs first on both paths, then
 * showUser receives the user or showError receives the code and message. The early return on a
 * detached view keeps getView from returning null here.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.User;

class UserLoginCallback implements ResultCallback<User> {
    final LoginPresenter presenter;

    UserLoginCallback(LoginPresenter presenter) {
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
