/*
 * Passes the outcome of an account binding request to the AccountView. Errors go to showError with
 * code and message, and the Boolean goes to showBindResult. No progress is hidden.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

class BindCallback implements ResultCallback<Boolean> {
    final AccountPresenter presenter;

    BindCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // Returns early when the view is detached or collected, because getView would return null.
        if (!presenter.isViewAttached()) return;

        presenter.getView().showError(code, message);
    }

    @Override
    public void onSuccess(Boolean isOK) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().showBindResult(isOK);
    }
}
