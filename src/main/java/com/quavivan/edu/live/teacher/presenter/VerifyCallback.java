/*
 * Passes the Boolean from a phone verification to showVerifyResult, or the error code and message
 * to showError. No progress is hidden, since verifyPhone shows none.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

class VerifyCallback implements ResultCallback<Boolean> {
    final AccountSecurityPresenter presenter;

    VerifyCallback(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().showError(code, message);
    }

    @Override
    public void onSuccess(Boolean isOk) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showVerifyResult(isOk);
    }
}
